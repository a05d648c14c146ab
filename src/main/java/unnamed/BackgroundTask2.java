/*
 * Runs one of three background jobs chosen by mode, with the three untyped fields as its inputs
 * and outputs. Mode 0 loads training plans from named files, from the export and training
 * directories, or from bundled assets. It merges them into a list the caller owns, sorts that list
 * and moves the plan saved in settings to the front. Mode 1 wraps a callable and a dispatcher
 * payload in a DispatchRunnable and submits it to a holder's executor. Any other mode copies a
 * work spec's tags into a caller list and returns that spec from the WorkManager database.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkTagDao;

import es.zalreto.xproject.activity.Activity_PlanFilter;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.io.IOException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class BackgroundTask2 implements Callable
{

    /**
     * Picks the job in call: 0 loads plans, 1 submits to an executor, and any other value queries
     * the work database.
     */
    public final int mode;
    /**
     * What first, second and third hold depends on mode. In mode 0 they are the activity, the
     * output plan list and a String array of names. In mode 1 they are the holder, the callable
     * and the payload. Otherwise they are the WorkManager, a tag list and a work spec id.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public BackgroundTask2(Object first, Object second, Object third, int mode)
    {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Each branch casts the fields to the types its mode expects, so a mismatch raises
     * ClassCastException. IOException can come from listing the bundled assets in mode 0.
     */
    public final Object call()
        throws IOException
    {
        Object second = this.second;
        Object third = this.third;
        Object first = this.first;
        switch (mode)
        {
            case 0:
            {
                Activity_PlanFilter activity_planfilter = (Activity_PlanFilter)first;
                ArrayList plans = new ArrayList();
                List names = Arrays.asList((String[])third);
                // The names are copied into an ArrayList because Arrays.asList gives a fixed-size
                // list, and the fallbacks below add to it.
                ArrayList fileNames = new ArrayList(names);
                // Used only when no names were passed. The export and training dirs are each read
                // when they have entries. The bundled "plans" assets are read only if both give
                // nothing.
                if(fileNames.isEmpty())
                {
                    File file = new File(FileHandler.getInstance().getExportDirPath());
                    if(file.exists() && file.list().length > 0)
                    {
                        PlanHelper.addXmlNames(fileNames, file.list());
                    }
                    File trainingDir = new File(FileHandler.getInstance().getUserTrainingDirPath());
                    if(trainingDir.exists() && trainingDir.list().length > 0)
                    {
                        PlanHelper.addXmlNames(fileNames, trainingDir.list());
                    }
                    if(fileNames.isEmpty())
                    {
                        PlanHelper.addXmlNames(fileNames, activity_planfilter.getAssets().list("plans"));
                    }
                }
                if(!fileNames.isEmpty())
                {
                    for(int j = 0; j < fileNames.size(); j++)
                    {
                        String fileName = (String)fileNames.get(j);
                        // PlanHelper parses each file, and empty results are dropped so they never
                        // reach the sort or the selection below.
                        AbstractCollection plan = new PlanHelper(activity_planfilter, fileName).readPlan();
                        if(!plan.isEmpty())
                        {
                            plans.add(plan);
                        }
                    }
                }
                // second must be a mutable ArrayList. The loaded plans are added after whatever it
                // already held, and the whole list is then sorted by the plans' natural order.
                ArrayList allPlans = (ArrayList)second;
                allPlans.addAll(plans);
                Collections.sort(allPlans);
                // Find the plan chosen in the settings, falling back to the first one.
                int selected = 0;
                while(true)
                {
                    if(selected >= allPlans.size())
                    {
                        selected = 0;
                        break;
                    }
                    TrainingPlan plan = (TrainingPlan)allPlans.get(selected);
                    // The setting is read again on each pass. For example, with sorted plans A, B
                    // and C and the setting naming C's file, the loop stops at 2. With no match it
                    // falls back to 0.
                    String planFile = PreferencesHelper.getInstance().getSettings().getPlanFile();
                    if(planFile.equals(plan.fileName))
                    {
                        break;
                    }
                    selected++;
                }
                // An empty list makes get(0) throw IndexOutOfBoundsException, so at least one plan
                // must be present.
                activity_planfilter.selectedPlan = (TrainingPlan)allPlans.get(selected);
                // Removing and reinserting at 0 puts the selected plan first. For example, A, B, C
                // with C selected becomes C, A, B.
                allPlans.remove(selected);
                allPlans.add(0, activity_planfilter.selectedPlan);
                return Boolean.TRUE;
            }
            case 1:
            {
                ExecutorHolder holder = (ExecutorHolder)first;
                ActionDispatcher payload = (ActionDispatcher)third;
                Callable callable = (Callable)second;
                DispatchRunnable runnable = new DispatchRunnable(23, callable, payload);
                // The Future returned by submit is the result of call, so the caller can wait on
                // it or cancel it.
                return holder.executor.submit(runnable);
            }
            default:
            {
                // The tags are added to the list in second, which the caller reads after call
                // returns. The return value is the WorkSpec for the same id.
                WorkDatabase database = ((WorkManagerImpl)first).getWorkDatabase();
                WorkTagDao dao = database.workTagDao();
                String id = (String)third;
                List results = dao.getTagsForWorkSpecId(id);
                ((ArrayList)second).addAll(results);
                return database.workSpecDao().getWorkSpec(id);
            }
        }
    }
}
