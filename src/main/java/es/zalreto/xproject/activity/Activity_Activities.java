/*
 * Lists the activity files held in the cache folder, filters them through the search field and
 * routes each row's actions to local screens or to download and upload tasks. onCreate wires the
 * views, reads the FILTER and TIMESTAMP extras and starts a BackgroundTask on the IO scheduler,
 * whose result is delivered on the main thread. reloadAdapter rebuilds the files list from
 * FileHandler, installs a new adapter, restores pendingSelection and then calls applyFilter, which
 * can scroll once to the ride named by rideStart. Files picked in the system picker (request 223)
 * and files returned by the editor (request 235) come back through onActivityResult. Remote loads
 * go through Intervals.icu or Strava tasks only when the user is signed in to that service.
 */
package es.zalreto.xproject.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.garmin.fit.Sport;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.objectbox.model.PerceivedEffortBeanBox;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.ActionDispatcher;
import unnamed.DrawableUtils;
import unnamed.IntervalsDownloadTask;
import unnamed.DispatchRunnable;
import unnamed.Checks;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.FirestoreDao;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.FileHandler;
import unnamed.ErrorLogger2;
import unnamed.DialogHelper;
import io.reactivex.rxjava3.core.Observable;
import unnamed.BackgroundTask;
import unnamed.SyncDialogListener;
import unnamed.ActivitiesClickListener;
import unnamed.ActivityActionListener;
import unnamed.ActionClickListener2;
import unnamed.DatePickerFragment;
import unnamed.FilterTextWatcher;
import unnamed.Disposable3;
import unnamed.FitFileImportTask;
import unnamed.UploadChoiceListener;
import unnamed.StravaActivityDownloadTask;
import unnamed.StravaUploadTask;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import unnamed.AppConstants;
import unnamed.AuthHelper;
import unnamed.ErrorReporter2;
import io.reactivex.rxjava3.internal.functions.Functions;
import unnamed.FitHandler;
import unnamed.ListFilter;
import unnamed.FitParser;
import unnamed.ActivityListAdapter;
import unnamed.EffortSeekBarListener;

public class Activity_Activities extends BaseActivity implements View.OnClickListener {

    public static final int NO_REQUEST = 0;

    /**
     * Assigned in onCreateOptionsMenu, so it is null until the options menu has been built.
     */
    public MenuItem uploadMenuItem;
    public ListView listView;
    /**
     * Replaced every time showDateFilterDialog inflates a new dialog. onClick opens the date
     * picker for whichever field is current.
     */
    public EditText dateInput;
    /**
     * The text applyFilter hands to ListFilter. This class never assigns it.
     */
    public String filterText;
    /**
     * Refilled by reloadFiles and kept in step with the adapter's own list by updateFileEntry.
     */
    public ArrayList files;
    public ActivityListAdapter adapter;
    /**
     * A row index that reloadAdapter scrolls to once and then resets. Because only values above
     * NO_REQUEST (0) count, row 0 cannot be requested this way.
     */
    public int pendingSelection;
    /** The start (ms) of the ride the first filtered list scrolls to; 0 for none. */
    public long rideStart;

    /**
     * Fills the effort and fatigue bars and labels from the item. Each bar then gets a listener
     * that also holds the other bar, and an index (0 for effort, 1 for fatigue) tells the two
     * listeners apart.
     */
    public static void bindEffortSliders(View root, PerceivedEffortBeanBox item) {
        SeekBar seekEffort = root.findViewById(R.id.d1);
        SeekBar seekFatigue = root.findViewById(R.id.d2);
        TextView txtEffort = root.findViewById(R.id.t1);
        TextView txtFatigue = root.findViewById(R.id.t2);

        txtEffort.setText(item.getEffortText(root.getContext()));
        txtFatigue.setText(item.getFatigueText(root.getContext()));
        seekEffort.setProgress(item.effort);
        seekFatigue.setProgress(item.fatigue);

        seekEffort.setOnSeekBarChangeListener(new EffortSeekBarListener(txtEffort, item, root, seekFatigue, 0));
        seekFatigue.setOnSeekBarChangeListener(new EffortSeekBarListener(txtFatigue, item, root, seekEffort, 1));
    }

    @Override
    public void onClick(View view) {
        // Only the filter dialog's start-date field reacts here. dateInput stays null until that
        // dialog has been shown once.
        if (view.getId() == R.id.inputStart)
            if (dateInput != null) {
                DatePickerFragment.newInstance(dateInput).show(getSupportFragmentManager(), "datePicker");
            }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_list);
            Toolbar toolbar = findViewById(R.id.toolbar_top);
            setSupportActionBar(toolbar);
            setTitle(getString(R.string.activities));
            NavigationBarView bottomNavigation = findViewById(R.id.bottom_navigation);
            bottomNavigation.setOnItemSelectedListener(new ActionDispatcher(this, 8));
            this.listView = findViewById(R.id.listView);
            EditText et = findViewById(R.id.et);
            // The ride a caller names stands in the search field, so the list filters on it.
            et.setText(getIntent().getStringExtra("FILTER"));
            // The same caller's ride start (TIMESTAMP) picks that ride among those the filter lists.
            this.rideStart = getIntent().getLongExtra("TIMESTAMP", 0L);
            this.files = new ArrayList();
            findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            // Errors from the callable go to RxJava's missing-error handler, not to this method's
            // catch block, which only covers setup.
            LambdaObserver observer = new LambdaObserver(new Disposable3(0, this, et), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            // The loading work runs on the IO scheduler and its result arrives on
            // AndroidSchedulers.mainThread(); the observer is kept in taskQueue with the screen's other
            // subscriptions.
            Observable.fromCallable(new BackgroundTask(this, 0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
            this.taskQueue.add(observer);
            FloatingActionButton floatingActionButton = findViewById(R.id.fab);
            floatingActionButton.setOnClickListener(new ActionClickListener2(this, 0));
            // Every edit of the search field reaches a FilterTextWatcher, which wraps a
            // DispatchRunnable bound to that same field.
            et.addTextChangedListener(new FilterTextWatcher(this, new DispatchRunnable(4, this, et), 0));
            if (getIntent().hasExtra("FIT")) {
                // The extra is removed before the import starts, so a later check of this Intent
                // no longer finds it.
                getIntent().removeExtra("FIT");
                // The file to import is taken from the Intent's data Uri.
                new FitFileImportTask(new WeakReference(this), getIntent().getData()).execute2(new String[0]);
            }
            initAdBanner();
            setupReviewPrompt();
            // The shared perceived-effort DAO is created on first use. It is queried only when a
            // user is signed in, with that user's uid.
            if (AuthHelper.getCurrentUserUid() != null) {
                if (FirestoreDao.perceivedEffortInstance == null) {
                    FirestoreDao.perceivedEffortInstance = new FirestoreDao(2);
                }
                FirestoreDao.perceivedEffortInstance.queryPerceivedEffort(this, AuthHelper.getCurrentUserUid());
            }
            // The bottom navigation is given focus only on devices that report no touchscreen.
            if (!hasTouchscreen())
                focusBottomNavItem();

            AuthHelper.checkUserActive(this);

        } catch (Exception ex) {
            // Any failure during setup is reported and the screen closes.
            ErrorReporter2.getInstance().report(ex);
            finish();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activities_menu, menu);
        this.uploadMenuItem = menu.findItem(R.id.active);
        // The upload item stays at the visibility set in the menu resource unless uploads are
        // currently allowed.
        if (FavoritesHelper.getInstance().isUploadable()) {
            this.uploadMenuItem.setVisible(true);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        try {
            int menuItemId = item.getItemId();
            if (menuItemId == R.id.addFit) {
                // The system picker allows several files of any type. The real checks on name and
                // MIME type happen when the result returns under request 223.
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                startActivityForResult(intent, 223);
                return true;
            } else if (menuItemId == R.id.filter) {
                showDateFilterDialog();
                return true;
            } else if (menuItemId == R.id.deleteAll) {
                DialogHelper.showConfirmDialog(this, getString(R.string.text_confirmation), new ActivitiesClickListener(this, 1), null);
                return true;
            } else if (menuItemId == R.id.active) {
                this.uploadMenuItem.setVisible(true);
                // This starts a bulk upload of the stored activities through the shared activities
                // DAO.
                FirestoreDao.getActivitiesInstance().massiveUpload(this);
            }
            // Every item, handled or not, returns true. False is returned only after an exception
            // has been caught.
            return true;
        } catch (ActivityNotFoundException a) {
            // This catch is reached when startActivityForResult finds no app for GET_CONTENT.
            ErrorReporter2.getInstance().report(a);
            DialogHelper.showMessage(this, "File manager application not found in your system");
        } catch (Exception e) {
            DialogHelper.showMessage(this, getString(R.string.text_general_error) + e);
        }
        return false;
    }

    @Override
    public final void showHelp() {
        DialogHelper.showListDialog(this, new String[]{getString(R.string.activity_help), getString(R.string.activity_syncing), getString(R.string.strava_faq_limitations)});
    }

    /**
     * Builds a filter dialog with its calendar row shown and a start-date field, which becomes
     * dateInput. The buttons with ids btnReport, btnContact and btnFeatures get
     * SyncDialogListeners with indices 0, 1 and 2, and each listener holds the dialog.
     */
    public final void showDateFilterDialog() {
        View root = getLayoutInflater().inflate(R.layout.dialog_start_date, null);
        root.findViewById(R.id.calendar).setVisibility(View.VISIBLE);
        this.dateInput = root.findViewById(R.id.inputStart);
        this.dateInput.setOnClickListener(this);
        Drawable icon = DrawableUtils.getDefaultIcon(this);
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.DialogTheme))
                .setTitle(R.string.text_filter)
                .setIcon(icon)
                .setView(root)
                .setNegativeButton(R.string.cancel, null)
                .create();
        Button btnStrava = root.findViewById(R.id.btnReport);
        Button btnPowerProfile = root.findViewById(R.id.btnContact);
        Button btnPowerGraph = root.findViewById(R.id.btnFeatures);
        btnStrava.setOnClickListener(new SyncDialogListener(this, dialog, 0));
        btnPowerProfile.setOnClickListener(new SyncDialogListener(this, dialog, 1));
        btnPowerGraph.setOnClickListener(new SyncDialogListener(this, dialog, 2));
        DialogHelper.showDialog(dialog);
    }

    @Override
    public final void openPowerProfile(Long stravaActivityId, String activityId, String workoutFileName, String units, boolean psLocal) {
        if (psLocal) {
            Intent resultIntent = new Intent(getApplicationContext(), Activity_PowerProfile.class);
            resultIntent.putExtra("WORKOUT", workoutFileName);
            resultIntent.putExtra("NAME", units);
            startActivity(resultIntent);
        } else if (stravaActivityId != null && preferences.isStravaSigned()) {
            StravaActivityDownloadTask task = new StravaActivityDownloadTask(new WeakReference(this), stravaActivityId, units);
            // The Strava task is made to sync even if the activity is already held.
            task.forceSync = true;
            task.execute2(new String[0]);
        } else if (!TextUtils.isEmpty(activityId) && preferences.isIntervalsSigned()) {
            IntervalsDownloadTask ps = new IntervalsDownloadTask(new WeakReference(this), activityId, stravaActivityId, units);
            // Marks the Intervals.icu task so that it opens the power profile after downloading.
            ps.openPowerProfile = true;
            ps.execute2(new String[0]);
        }
    }

    /**
     * Removing and then re-adding moves a known file to the end, or appends a new one; File.equals
     * compares paths. Only the adapter's list is sorted again, so files keeps the appended order
     * until the next reloadFiles.
     */
    public final void updateFileEntry(File selectedFile) {
        this.files.remove(selectedFile);
        this.files.add(selectedFile);
        this.adapter.files.remove(selectedFile);
        this.adapter.files.add(selectedFile);
        FileHandler.getInstance().sortList(this.adapter.files);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // 235 is the request code used by openEditor. The returned
            // FILENAME names the edited file to refresh.
            if (requestCode == 235 && resultCode == RESULT_OK) {
                if (data != null && data.hasExtra("FILENAME"))
                    updateFileEntry(FileHandler.getInstance().getJsonFileByName(data.getStringExtra("FILENAME")));
            } else if (requestCode == 223 && resultCode == RESULT_OK) {
                // Picking several files returns them in ClipData, while a single pick comes back
                // in getData.
                ArrayList<Uri> uriList = new ArrayList();
                if (data != null)
                    if (data.getClipData() != null) {
                        for (int i = 0; i < data.getClipData().getItemCount(); i++)
                            uriList.add(data.getClipData().getItemAt(i).getUri());
                    } else {
                        uriList.add(data.getData());
                    }
                // The Uris are checked one by one. The first bad one shows a message and stops the
                // loop, and then nothing is imported at all, so three good files and one bad file
                // give no import.
                if (!uriList.isEmpty()) {
                    boolean valid = true;
                    for (Uri uri : uriList) {
                        try {
                            String name = FileHandler.getInstance().getFileName(uri);
                            String t = FileHandler.getInstance().getMimeType(uri);
                            // The name must end, ignoring case, with AppConstants.fitFileName or
                            // ".gpx"; only then is the MIME type checked against FileHandler's
                            // allowed types.
                            if (!name.toLowerCase().endsWith(AppConstants.fitFileName) && !name.toLowerCase().endsWith(".gpx")) {
                                DialogHelper.showMessage(this, getString(R.string.error_file_type));
                                valid = false;
                            } else if (!FileHandler.getInstance().isAllowedType(t)) {
                                DialogHelper.showMessage(this, getString(R.string.error_mime_type));
                                valid = false;
                            }
                        } catch (Exception e) {
                            DialogHelper.showMessage(this, getString(R.string.text_general_error) + e);
                            valid = false;
                        }
                        if (!valid)
                            break;
                    }
                    if (valid)
                        new FitFileImportTask(new WeakReference(this), uriList).execute2(new String[0]);
                }
            }
        } catch (Exception ex) {
            // Any other failure is reported and the screen navigates back.
            ErrorReporter2.getInstance().report(ex);
            navigateBack(false);
        }
    }

    @Override
    public final void handleBackPress() {
        navigateBack(false);
    }

    /**
     * Called after the file list may have changed. A new adapter is built over the refreshed files
     * and set on the list before the filter runs, so the filter works on the current adapter.
     */
    public final void reloadAdapter() {
        reloadFiles();
        this.adapter = new ActivityListAdapter(this, this.files);
        this.listView.setAdapter(this.adapter);
        int position = this.pendingSelection;
        if (position > NO_REQUEST) {
            this.listView.setSelection(position);
            this.pendingSelection = NO_REQUEST;
        }
        applyFilter();
    }

    public final void showUploadChoices(String activityId, long stravaActivityId, long intervalsActivityId, long fitFileId, String title) {
        // canUpload starts true when activityId is set. If activityId is empty and the user is
        // signed in to Intervals.icu, canUpload becomes true when either remote id is positive.
        boolean hasIntervals = intervalsActivityId > 0L;
        boolean hasStrava = stravaActivityId > 0L;
        boolean empty = TextUtils.isEmpty(activityId);
        boolean canUpload = !empty;
        if (empty && PreferencesHelper.getInstance().isIntervalsSigned()) {
            canUpload = hasIntervals || hasStrava;
        }
        // Example: activityId is empty, the Intervals id is 0, the Strava id is 42 and the user is
        // not signed in to Intervals.icu. canUpload is false, so the third branch opens
        // strava_activity_path followed by 42. Signed in, canUpload is true and the dialog below
        // is shown with the Strava and upload buttons.
        if (!hasIntervals && !hasStrava && !canUpload) {
            Checks.uploadOrOpen(this, intervalsActivityId, stravaActivityId, activityId, fitFileId, title);
        } else if (!hasIntervals && !hasStrava) {
            Checks.uploadOrOpen(this, intervalsActivityId, stravaActivityId, activityId, fitFileId, title);
        } else if (!hasIntervals && !canUpload) {
            openUri(Uri.parse(getString(R.string.strava_activity_path) + stravaActivityId));
        } else if (!hasStrava && !canUpload) {
            openUri(Uri.parse(getString(R.string.intervals_activity_path) + intervalsActivityId));
        } else {
            View contentView = getLayoutInflater().inflate(R.layout.dialog_upload_choices, null);
            AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.DialogTheme))
                    .setTitle(R.string.title_upload_choices)
                    .setView(contentView)
                    .setNegativeButton(R.string.cancel, null)
                    .create();
            // The button fields are named differently from their ids. The button with id
            // btnContact opens Strava, btnReport carries the UploadChoiceListener, and btnFeatures
            // opens Intervals.icu.
            Button btnStrava = contentView.findViewById(R.id.btnContact);
            Button btnPowerProfile = contentView.findViewById(R.id.btnReport);
            Button btnIntervals = contentView.findViewById(R.id.btnFeatures);
            if (intervalsActivityId > 0L) {
                btnIntervals.setVisibility(View.VISIBLE);
                btnIntervals.setOnClickListener(new ActivityActionListener(this, intervalsActivityId, dialog, 0));
            } else {
                btnIntervals.setVisibility(View.GONE);
            }
            if (stravaActivityId > 0L) {
                btnStrava.setVisibility(View.VISIBLE);
                btnStrava.setOnClickListener(new ActivityActionListener(this, stravaActivityId, dialog, 1));
            } else {
                btnStrava.setVisibility(View.GONE);
            }
            if (canUpload) {
                btnPowerProfile.setVisibility(View.VISIBLE);
                btnPowerProfile.setOnClickListener(new UploadChoiceListener(this, activityId, intervalsActivityId, stravaActivityId, fitFileId, title, dialog));
            } else {
                btnPowerProfile.setVisibility(View.GONE);
            }
            DialogHelper.showDialog(dialog);
        }
    }

    public final void uploadStravaFile(String stravaFileName, String activityId, Sport sport, boolean overwrite, boolean isPublic) {
        try {
            // Every "json" in the name is replaced by AppConstants.fitExtension. The file is then
            // looked for in the FIT folder first and in the cache root second.
            String fileName = stravaFileName.replace("json", AppConstants.fitExtension);
            File file = new File(FileHandler.getInstance().getFitDirPath() + fileName);
            if (!file.exists())
                file = new File(FileHandler.getInstance().getCacheRootPath() + fileName);
            if (file.exists()) {
                FitHandler h = new FitHandler(file, activityId, sport, overwrite, isPublic);
                StravaUploadTask t = new StravaUploadTask(new WeakReference(this), h);
                // A successful upload does not reload the list.
                t.reloadOnSuccess = false;
                t.execute2(new String[0]);
            } else {
                DialogHelper.showMessage(this, String.format(getString(R.string.error_no_fit_file), fileName));
            }
        } catch (Exception e) {
            // Failures are only logged; no message is shown to the user.
            ErrorLogger2.logError(e, "uploadStrava", "Activity_Activities");
        }
    }

    /**
     * Filter failures are ignored so that a reload still finishes. The first pass after onCreate
     * scrolls the filtered list to the ride whose start a caller named (rideStart); later passes
     * leave the position alone.
     */
    public final void applyFilter() {
        try {
            // rideStart is cleared before filtering. Only the first call schedules a scroll, and
            // it does not retry even if that filter throws; the callback uses the local copy.
            long start = this.rideStart;
            this.rideStart = 0L;
            new ListFilter(this.adapter, 0).filter(this.filterText, start > 0L ? count -> selectRide(start) : null);
        } catch (Exception exception) {
        }
    }

    /** The first listed ride whose start is the given one becomes the list's top row. */
    public final void selectRide(long start) {
        for (int i = 0; i < this.adapter.getCount(); i++) {
            // Each row is parsed until a match is found. Start times must be equal to the
            // millisecond, and with no match the list position stays as it was.
            FitBean ride = FitParser.getInstance().parse(this.adapter.getItem(i), true);
            if (ride != null && ride.getTimeCreatedNullSafe() == start) {
                this.listView.setSelection(i);
                return;
            }
        }
    }

    public final void openEditor(String fileName, String title) {
        Intent intent = new Intent(getApplicationContext(), Activity_Editor.class);
        intent.putExtra("FILENAME", fileName);
        intent.putExtra("NAME", title);
        intent.putExtra("CALLER_ACTIVITY", 9);
        // Request code 235 makes the editor's result come back to onActivityResult, which then
        // refreshes the named file.
        startActivityForResult(intent, 235);
    }

    public final void reloadFiles() {
        try {
            // The list is cleared first. If the listing throws, files stays empty; if sorting
            // throws, files is filled but left unsorted.
            this.files.clear();
            this.files.addAll(FileHandler.getInstance().listCacheFiles());
            FileHandler.getInstance().sortList(this.files);
        } catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);
        }
    }

    /** Files removed by the last clean-up of the activity folders (ActivitiesClickListener). */
    public int cleanedCount;

    /**
     * Loads the activity of a row again from where it is held, in this order: Intervals.icu (when
     * signed in), Strava (when signed in), then the Garmin file with that id. Null ids count
     * as none.
     */
    public final void loadActivity(String intervalsId, Long stravaId, Long garminId, long timestamp, String fileName) {
        // Each branch also needs the matching sign-in, so a Strava id alone does nothing while the
        // user is signed out of Strava. The Garmin lookup needs no sign-in check here.
        if (!TextUtils.isEmpty(intervalsId) && preferences.isIntervalsSigned()) {
            new IntervalsDownloadTask(new WeakReference(this), intervalsId, stravaId, fileName).execute2(new String[0]);
        } else if (stravaId != null && stravaId > 0 && preferences.isStravaSigned()) {
            new StravaActivityDownloadTask(new WeakReference(this), stravaId, fileName).execute2(new String[0]);
        } else if (garminId != null && garminId > 0) {
            FirestoreDao.getActivitiesInstance().getGarminFilesByDate(this, null, garminId);
        }
    }

    /** The activities list has been loaded (its adapter is set). */
    public boolean isReady() {
        return this.adapter != null;
    }
}
