/*
 * Loads the XML track files from the app's GPX directory in the background and fills the GpxFilter
 * activity's view model with their altimetry records. onPreExecute shows a progress dialog.
 * doInBackground sorts the files, finds or creates one AltimetryBox per XML file, and keeps the
 * ones the view model accepts. It then replaces the filtered list with a multiplayer entry
 * followed by those boxes. onResult imports a GPX passed in the intent, refreshes the view or
 * shows an error, and dismisses the dialog; files and exception carry state between the two
 * phases.
 */
package unnamed;

import android.text.TextUtils;
import android.view.KeyEvent;

import es.zalreto.xproject.activity.Activity_GpxFilter;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.objectbox.model.AltimetryBox;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public final class GpxFilterTask extends CoroutineAsyncTask {
    /**
     * Re-read through get() at each use and passed to Checks.checkNotNull, since the activity may
     * be collected while the background work runs.
     */
    public final WeakReference activityRef;
    /**
     * Being true, it makes onPreExecute show the dialog even when the filter text is empty.
     */
    public final boolean alwaysRefresh = true;
    public ArrayList files;
    public final TaggedValue3 progressDialog;
    /**
     * Being true, the early stop after five kept boxes in doInBackground never runs.
     */
    public final boolean stopAtFive = true;
    /**
     * Set only when doInBackground catches a failure; onResult puts its text in the error dialog.
     */
    public Exception exception;

    public GpxFilterTask(WeakReference activityRef) {
        super("GpxFilter");
        this.activityRef = activityRef;
        // The progress helper is bound to the activity present at construction, not re-read like
        // the other uses.
        progressDialog = new TaggedValue3((KeyEvent.Callback) (BaseActivity) activityRef.get(), 10);
        ActivityBoxHelper.logDebug("GpxFilter", "LoadGpxTask ");
    }

    @Override
    public final Object doInBackground(Object[] args) {
        Checks.checkNotNullParameter((String[]) args, "params");
        try {
            File gpxDir = new File(FileHandler.getInstance().getGpxDirPath());
            ActivityBoxHelper.logDebug("GpxFilter", "doInBackground " + gpxDir.getAbsolutePath());
            if (gpxDir.exists()) {
                String[] childrens = gpxDir.list();
                Checks.checkNotNull(childrens);
                // An empty directory skips the scan and goes straight to the rebuild, giving a
                // filtered list holding only the multiplayer entry.
                if (childrens.length > 0) {
                    File[] fileList = gpxDir.listFiles();
                    FileHandler.getInstance().getClass();
                    Arrays.sort(fileList, new NodeComparator(8));
                    files = new ArrayList();
                    Checks.checkNotNull(fileList);
                    ActivityBoxHelper.logDebug("GpxFilter", "gpx files " + fileList.length);
                    java.util.Iterator iterator = Arrays.asList(fileList).iterator();

                    while (iterator.hasNext()) {
                        File file = (File) iterator.next();
                        Object activity = activityRef.get();
                        Checks.checkNotNull(activity);

                        // Returns false as soon as the activity is finishing, leaving the filtered
                        // list unchanged and exception null.
                        if (((Activity_GpxFilter) activity).isFinishing()) {
                            return false;
                        }

                        // Only names with an xml extension are processed; other files are passed
                        // over without effect.
                        if (FileNames.hasExtension(file.getName(), "xml")) {
                            File dataFile = new DataFile(file.getAbsolutePath());
                            // A record is looked up by file name and stored new only when missing,
                            // so a file seen before reuses its existing box.
                            AltimetryBox altimetryBox = ActivityBoxHelper.findAltimetryByFileName(dataFile.getName());
                            if (altimetryBox == null) {
                                altimetryBox = ActivityBoxHelper.putAltimetry(dataFile.getName());
                            }

                            ActivityBoxHelper.logDebug("GpxFilter", "file name " + altimetryBox.name);

                            try {
                                ActivityBoxHelper.logDebug("GpxFilter", "XML file ");

                                // With the vinAppTv filter on, only boxes flagged vinappTv pass,
                                // and with it off every box passes; a passing box joins files only
                                // when addBox returns true.
                                if (!Activity_GpxFilter.vinAppTv || altimetryBox.vinappTv) {
                                    ActivityBoxHelper.logDebug("GpxFilter", "add file ");
                                    Object addingActivity = activityRef.get();
                                    Checks.checkNotNull(addingActivity);

                                    boolean isAdded = ((Activity_GpxFilter) addingActivity).viewModel.addBox(altimetryBox);

                                    if (isAdded) {
                                        ArrayList keptFiles = this.files;
                                        Checks.checkNotNull(keptFiles);

                                        keptFiles.add(altimetryBox);
                                    }
                                }
                            } catch (Exception e) {
                                // A failure for one file is reported and the loop goes on with the
                                // next file.
                                ErrorReporter2.getInstance().report(e);
                            }

                            if (!this.stopAtFive) {
                                ArrayList keptFiles = this.files;
                                Checks.checkNotNull(keptFiles);

                                if (keptFiles.size() >= 5) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }

            Object objx = activityRef.get();
            Checks.checkNotNull(objx);

            ((Activity_GpxFilter) objx).viewModel.filteredBoxes.clear();

            // files is still null when the directory is missing or empty, so it is created here
            // before the multiplayer entry goes in at index 0.
            if (this.files == null) {
                this.files = new ArrayList();
            }
            ArrayList fx = this.files;
            Checks.checkNotNull(fx);

            fx.add(0, AltimetryBox.multiplayer());

            objx = activityRef.get();
            Checks.checkNotNull(objx);

            ArrayList xz = ((Activity_GpxFilter) objx).viewModel.filteredBoxes;
            ArrayList fxx = this.files;
            Checks.checkNotNull(fxx);

            // The filtered list ends as the multiplayer entry followed by the kept boxes in sorted
            // order; for kept boxes A and B it is [multiplayer, A, B].
            xz.addAll(fxx);

            return true;
        } catch (Exception e) {
            // Any failure in the load is kept for onResult and reported as false.
            this.exception = e;
            return false;
        }
    }

    @Override
    public final void onResult(Object result) {
        Boolean isSuccess = (Boolean) result;

        Object activity = activityRef.get();
        Checks.checkNotNull(activity);

        // Once the activity is finishing nothing else runs, including the dialog dismissal.
        if (((Activity_GpxFilter) activity).isFinishing()) {
        } else {
            Object obj3 = activityRef.get();
            Checks.checkNotNull(obj3);

            // The GPX extra is removed before importing so that the same intent does not import it
            // a second time.
            if (((Activity_GpxFilter) obj3).getIntent().hasExtra("GPX")) {
                Object obj2 = activityRef.get();
                Checks.checkNotNull(obj2);

                // String.valueOf turns a null extra into the text null rather than passing null
                // on.
                String source = String.valueOf(((Activity_GpxFilter) obj2).getIntent().getStringExtra("GPX"));
                Object obj5 = activityRef.get();
                Checks.checkNotNull(obj5);

                ((Activity_GpxFilter) obj5).getIntent().removeExtra("GPX");
                Object obj4 = activityRef.get();
                Checks.checkNotNull(obj4);

                Activity_GpxFilter mActivity = (Activity_GpxFilter) obj4;
                Object obj6 = activityRef.get();

                Checks.checkNotNull(obj6);

                mActivity.importGpxFile(((Activity_GpxFilter) obj6).getIntent().getData(), source);
            }

            Checks.checkNotNull(isSuccess);

            // On success the filter field is refilled with the static filter text and the view
            // model refreshed; failures there are reported, not shown.
            if (isSuccess) {
                try {
                    ArrayList keptFiles = files;
                    Checks.checkNotNull(keptFiles);

                    ActivityBoxHelper.logDebug("GpxFilter", "mFiles " + keptFiles.size());

                    Object obx = activityRef.get();
                    Checks.checkNotNull(obx);

                    ((Activity_GpxFilter) obx).filterEdit.setText(Activity_GpxFilter.filter);

                    obx = activityRef.get();
                    Checks.checkNotNull(obx);

                    ((Activity_GpxFilter) obx).viewModel.refresh();


                } catch (Exception e) {
                    ErrorReporter2.getInstance().report(e);
                }
            } else {
                // The error dialog appends the stored exception, which prints as null if none was
                // caught.
                DialogHelper.showError((BaseActivity) activityRef.get(), " Se ha producido un error: " + exception);
            }

            // Reached on both success and failure paths, so the dialog shown in onPreExecute is
            // always dismissed unless the activity is finishing.
            progressDialog.dismissAfter(150);
        }

    }

    @Override
    public final void onPreExecute() {
        boolean isEmpty = TextUtils.isEmpty(Activity_GpxFilter.filter);
        if (!isEmpty || this.alwaysRefresh) {
            this.progressDialog.showDefaultProgress();
        }

    }
}
