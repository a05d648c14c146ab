/*
 * Builds a plan from XML week files chosen through the search form, and supplies an output name
 * and a file prefix for it. createPlanFile picks the file names for the chosen kind and opens each
 * file. It parses the file's weeks with WorkoutRemoteSource, stamps every day with a running week
 * number, and appends each week through buildWeek to the inherited plan. The inherited activity
 * reference supplies resources, strings and assets, and the inherited search form supplies the
 * choices. onResult hands a Boolean outcome to deliverResult.
 */
package unnamed;

import android.util.Log;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.PlanSearchFormBean;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Type 0 builds a base plan, 1 a period plan and any other value a peto plan; each branch sets
 * title and type (the plan's label), then appends weeks from XML files.
 */
public final class CreatePlanTask extends CreatePlanTaskBase {

  /**
   * Fixed at construction; onResult, createPlanFile, getOutputName and getFilePrefix all switch on
   * it, so any value other than 0 or 1 behaves as the peto kind.
   */
  public final int type;

  public CreatePlanTask(WeakReference activity, PlanSearchFormBean searchForm, int type) {
    super(activity, searchForm);
    this.type = type;
  }

  /**
   * Every branch casts the result to Boolean before passing it on, so a non-Boolean result throws
   * ClassCastException.
   */
  @Override
  public final void onResult(Object result) {
    switch (this.type) {
      case 0:
        super.deliverResult((Boolean) result);
        return;
      case 1:
        super.deliverResult((Boolean) result);
        return;
      default:
        super.deliverResult((Boolean) result);
        return;
    }
  }

  @Override
  public final void createPlanFile() throws FileNotFoundException {
    // The activity is held weakly; get() returns null once it has been collected, and each
    // dereference below then throws NullPointerException.
    Reference activity = this.activityRef;
    PlanSearchFormBean search = this.searchForm;
    switch (this.type) {
      case 0:
        ArrayList list = new ArrayList();
        // A time above 75 selects the _hv files, so 90 gives base_clasica_hv.xml for the classic
        // base, while 75 or less gives the _lv files.
        boolean twoSessions = search.getTime() > 75 ? true:false;
        search.getWeeks();
        // The spinner label at the form's position is parsed into a BaseType, whose label fills
        // the title format.
        String base = ((BaseActivity)activity.get()).getResources().getStringArray(R.array.base_spinner)[search.getBaseTypePosition()];
        BaseType baseType = (BaseType)EnumUtils.parse(BaseType.class, base);
        this.plan.title = ((BaseActivity)activity.get()).getString(R.string.base_preference_base_xml, new Object[]{baseType.label});
        this.plan.label = PlanType.BASE.value;
        if(twoSessions) {
          list.add(baseType.equals(BaseType.CLASSIC) ? "base_clasica_hv.xml" : (baseType.equals(BaseType.SWEET_SPOT) ? "base_sweetspot_hv.xml" : Formats.unknownFile(0x14)));
        } else {
          list.add(baseType.equals(BaseType.CLASSIC) ? "base_clasica_lv.xml" : (baseType.equals(BaseType.SWEET_SPOT) ? "base_sweetspot_lv.xml" : Formats.unknownFile(0x14)));
        }

        // Week numbers start at 1 and rise by one for each parsed week, across all files of the
        // branch.
        int count = 1;
        for(String fileName: (ArrayList<String>)list) {
          InputStream inputStream = null;

          try {
            // A file of the same name in the export directory takes precedence over the bundled
            // asset.
            File file = new File(FileHandler.getInstance().getExportDirPath() + fileName);
            if (file.exists()) {
              inputStream = new FileInputStream(file);
            } else {
              inputStream = ((BaseActivity) activity.get()).getAssets().open(AppConstants.chestPlansDir + fileName);
            }

            WorkoutRemoteSource workoutRemoteSource = new WorkoutRemoteSource();
            for (PlanWeek week : (Iterable<PlanWeek>) workoutRemoteSource.parsePlan(inputStream)) {
              Iterator dayIterator = week.iterator();
              while (dayIterator.hasNext()) {
                ((PlanDay) dayIterator.next()).week = (int) count;
              }
              // this.plan.size() is read before the add, so it equals the number of weeks already
              // in the plan.
              this.plan.add(buildWeek(week, this.plan.size(), 5, 5, true));
              count++;
            }
          } catch (Exception e) {
            // A read or parse failure is only logged; weeks appended before the failure stay in
            // the plan.
            Log.e("CreatePlanTask", "exception  " + e);
          } finally {
            // Closing in finally runs after both normal parsing and a caught failure; a close
            // error is ignored.
            if (inputStream != null) {
              try {
                inputStream.close();
              } catch (IOException ignored) {}
            }
          }
        }

        break;
      case 1:
        ArrayList periodFiles = new ArrayList();
        int periodWeeks = search.getWeeks();
        this.plan.title = ((BaseActivity)activity.get()).getString(R.string.period_plan_xml, new Object[]{search.getPeriodType()});
        this.plan.label = PlanType.PERIOD.value;
        // The period type that picks the file comes from the spinner position, while the title
        // uses getPeriodType() directly.
        String period = ((BaseActivity)activity.get()).getResources().getStringArray(R.array.periods_spinner)[search.getPeriodTypePosition()];
        PeriodType periodType = (PeriodType)EnumUtils.parse(PeriodType.class, period);
        periodFiles.add(periodType.equals(PeriodType.MI_PLAN) ? "miPlan.xml" : (periodType.equals(PeriodType.SACAPELLEJOS) ? "sacapellejos.xml" : (periodType.equals(PeriodType.MAZOMAZOMAN) ? "mazomazoman.xml" : Formats.unknownFile(0x14))));

        count = 1;
        for(String fileName: (ArrayList<String>)periodFiles) {
          InputStream inputStream = null;

          try {
            File file = new File(FileHandler.getInstance().getExportDirPath() + fileName);
            if (file.exists()) {
              inputStream = new FileInputStream(file);
            } else {
              inputStream = ((BaseActivity) activity.get()).getAssets().open(AppConstants.chestPlansDir + fileName);
            }

            WorkoutRemoteSource workoutRemoteSource = new WorkoutRemoteSource();
            for (PlanWeek week : (Iterable<PlanWeek>) workoutRemoteSource.parsePlan(inputStream)) {
              Iterator dayIterator = week.iterator();
              while (dayIterator.hasNext()) {
                ((PlanDay) dayIterator.next()).week = (int) count;
              }
              this.plan.add(buildWeek(week, this.plan.size(), 5, 5, true));
              count++;
              // a positive week count limits how many weeks are taken
              if (periodWeeks > 0) {
                // With getWeeks() of 4, the count reaches 0 after the fourth appended week and the
                // loop stops; the break leaves only the week loop, and finally still closes the
                // stream.
                periodWeeks--;
                if (periodWeeks == 0) {
                  break;
                }
              }
            }
          } catch (Exception e) {
            // Unlike the other branches, any failure here, including a parse error, is rethrown as
            // FileNotFoundException naming the file, and weeks already added stay in the plan.
            throw new FileNotFoundException(fileName + " not found");
          } finally {
            if (inputStream != null) {
              try {
                inputStream.close();
              } catch (IOException ignored) {}
            }
          }
        }

        break;
      default:
        ArrayList petoFiles = new ArrayList();
        int petoWeeks = search.getWeeks();
        this.plan.title = ((BaseActivity)activity.get()).getString(R.string.peto_plan_xml, new Object[]{search.getPetoType()});
        this.plan.label = PlanType.PETO.value;
        // The peto type is looked up by name from the form's string, not from a spinner position.
        String peto = search.getPetoType();
        PetoType petoType = (PetoType) StringEnum.findByName(PetoType.class, peto);
        // Weeks beyond 11 are drawn from baseRoller2.xml first. With 14 weeks, rem is 3, so three
        // roller weeks are taken and rem reaches 0; the peto file then contributes all its weeks,
        // numbered from 4. With 11 or fewer, only the peto file is read, in full.
        int rem = petoWeeks - 11;
        if (rem > 0)
          petoFiles.add("baseRoller2.xml");
        petoFiles.add(petoType.fileName());

        count = 1;
        for(String fileName: (ArrayList<String>)petoFiles) {
          FileInputStream inputStream = null;

          try {
            File file = new File(FileHandler.getInstance().getExportDirPath() + fileName);
            // This branch reads only the export directory, with no asset fallback, so a file
            // absent there ends up in the log below.
            inputStream = new FileInputStream(file);
            WorkoutRemoteSource workoutRemoteSource = new WorkoutRemoteSource();
            for (Object weekIteratorObj : workoutRemoteSource.parsePlan(inputStream)) {
              PlanWeek week = (PlanWeek) weekIteratorObj;

              Iterator dayIterator = week.iterator();
              while (dayIterator.hasNext()) {
                ((PlanDay) dayIterator.next()).week = (int) count;
              }
              this.plan.add(buildWeek(week, this.plan.size(), 5, 5, true));
              count++;
              // the remaining week count is shared by all files of the plan
              if (rem > 0) {
                rem--;
                if (rem == 0) {
                  break;
                }
              }
            }
          } catch (Exception e) {
            // files that cannot be read are skipped
            Log.e("CreatePlanTask", "exception  " + e);
          } finally {
            if (inputStream != null) {
              try {
                inputStream.close();
              } catch (IOException ignored) {
              }
            }
          }
        }
    }
  }

  @Override
  public final String getOutputName() {
    // Each name is the same title that createPlanFile sets, then a space, then plan_search_title
    // filled with the stored user's name.
    PlanSearchFormBean bean = this.searchForm;
    Reference activity = this.activityRef;
    switch(this.type) {
      case 0:
        return ((BaseActivity)activity.get()).getString(R.string.base_preference_base_xml, new Object[]{((BaseType)EnumUtils.parse(BaseType.class, ((BaseActivity)activity.get()).getResources().getStringArray(R.array.base_spinner)[bean.getBaseTypePosition()])).label}) + " " + ((BaseActivity)this.activityRef.get()).getString(R.string.plan_search_title, new Object[]{PreferencesHelper.getInstance().getUser().getName()});
      case 1:
        return ((BaseActivity)activity.get()).getString(R.string.period_plan_xml, new Object[]{bean.getPeriodType()}) + " " + ((BaseActivity)this.activityRef.get()).getString(R.string.plan_search_title, new Object[]{PreferencesHelper.getInstance().getUser().getName()});
      default:
        return ((BaseActivity)activity.get()).getString(R.string.peto_plan_xml, new Object[]{bean.getPetoType()}) + " " + ((BaseActivity)this.activityRef.get()).getString(R.string.plan_search_title, new Object[]{PreferencesHelper.getInstance().getUser().getName()});
    }
  }

  @Override
  public final String getFilePrefix() {
    // Returns the same PlanType value that createPlanFile stores as the plan label for each type.
    switch(this.type) {
      case 0:
        return PlanType.BASE.value;
      case 1:
        return PlanType.PERIOD.value;
      default:
        return PlanType.PETO.value;
    }
  }
}
