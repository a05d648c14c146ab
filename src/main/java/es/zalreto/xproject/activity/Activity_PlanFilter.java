/*
 * Lists the stored training plans and brings in new plans from files. loadPlans reads the list on
 * an RxJava io thread through BackgroundTask2 and hands it to ResultConsumer on the main thread,
 * given either an empty array or the names from a "PLANS" array. A document picked with request
 * code 223, or a stream passed in the starting intent, is copied into the plans folder by
 * importPlanFile and unpacked by extractPlanZip, after a confirmation when entries already exist
 * there. A zip picked with code 224 goes through importMrcZip instead. Copying and extraction both
 * check each name with isInsideFolder first.
 */
package es.zalreto.xproject.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.zalreto.xproject.preferences.FavoritesHelper;

import ir.mahdi.mzip.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.ArrayList;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import unnamed.ActionDispatcher;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import unnamed.DeleteFileListener;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import unnamed.DialogHelper;
import unnamed.ErrorConsumer;
import unnamed.ClickHandler;
import unnamed.FileHandler;
import unnamed.FileManager;
import unnamed.FileNames;
import unnamed.StorageHelper;
import unnamed.ActivityClickListener;
import unnamed.IntervalsPlanDownloadTask;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.TrainingPlan;
import unnamed.WorkoutRemoteSource;
import unnamed.PlanCatalog;
import unnamed.PlanFilterDialogListener;
import unnamed.MultiplayerSessionAdapter;
import unnamed.BackgroundTask2;
import unnamed.ResultConsumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import unnamed.SwitchingTextWatcher;
import unnamed.DocumentCache;
import unnamed.ToastHelper;
import unnamed.ToolbarBehavior;

public class Activity_PlanFilter extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Both filter fields are static, so they are shared by every instance and survive this screen
     * within the process until handleBackPress resets them.
     */
    public static int selectedFilter;
    public static String searchFilter;
    public EditText searchText;
    public TrainingPlan selectedPlan;
    public MultiplayerSessionAdapter adapter;
    public ListView planList;

    // Imports a zip that must contain .mrc and .ics files
    public static void importMrcZip(Activity_PlanFilter activity, InputStream stream, String fileName) {
        // The zip is copied into the import folder under its own name; its entries are then
        // scanned for .mrc and .ics files, and the scan stops once both are found.
        File file = new File(FileManager.getInstance().getImportFolder() + fileName);
        boolean created = false;
        try {
            // Checked before writing: a name such as ../x resolves outside the import folder and
            // throws, and the catch turns that into the import error.
            if (!isInsideFolder(FileManager.getInstance().getImportFolder(), fileName)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            // Set only after the check, so a rejected name never causes a delete of a path outside
            // the folder.
            created = true;
            writeStream(stream, file);
            boolean hasIcs = false;
            boolean hasMrc = false;
            for (String entry : (ArrayList<String>) ToolbarBehavior.listZipEntries(file)) {
                // Entries are lowercased first, so an upper-case MRC or ICS extension also counts.
                if (FileNames.hasExtension(entry.toLowerCase(), "mrc")) {
                    hasMrc = true;
                }
                if (FileNames.hasExtension(entry.toLowerCase(), "ics")) {
                    hasIcs = true;
                }
                if (hasIcs && hasMrc) {
                    break;
                }
            }
            // Each missing kind shows its own error and deletes the copy, so a zip with neither
            // shows two errors.
            if (!hasMrc) {
                DialogHelper.showError(activity, activity.getString(R.string.plan_filter_error) + " .mrc files");
                file.delete();
            }
            if (!hasIcs) {
                DialogHelper.showError(activity, activity.getString(R.string.plan_filter_error) + " .ics file");
                file.delete();
            } else {
                DialogHelper.showMessage(activity, "Actualmente no disponible");
            }
        } catch (Exception e) {
            // Any failure, an unreadable zip included, deletes the copy if one was written and
            // reports the file name.
            if (created) {
                file.delete();
            }
            DialogHelper.showError(activity, String.format(activity.getString(R.string.workout_filter_error), fileName));
        } finally {
            // The caller's stream is closed here on every path, so callers must not reuse it.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void openFilePicker() {
        try {
            // The system picker allows any type, and its result comes back to onActivityResult
            // with request code 223.
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("*/*");
            startActivityForResult(intent, 223);
        } catch (ActivityNotFoundException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            DialogHelper.showError(this, "File manager application not found in your system");
        }
    }

    @Override
    public final void showHelp() {
        DialogHelper.showPages(this,
                new String[]{getString(R.string.plan_filter_text) + "\n\n" + getString(R.string.plan_filter_text_44d) + "\n\n" + getString(R.string.plan_filter_text_44f),
                getString(R.string.plan_filter_text_44e) + "\n\n" + getString(R.string.plan_filter_text_450)});
    }

    @Override
    public final void handleBackPress() {
        // Clears both static filters before leaving, so the next visit starts unfiltered.
        selectedFilter = 0;
        searchFilter = "";
        navigateBack(false);
    }

    @Override
    public final void onPermissionGranted(int requestCode) {
        // Only request 136 is handled, and the plan dialog opens only when the selection is
        // non-null and non-empty.
        if (requestCode == 136) {
            AbstractCollection plans = this.selectedPlan;
            if (plans != null && !plans.isEmpty()) {
                DialogHelper.showPlanDialog(this, true, new PlanFilterDialogListener(this, 1));
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The search box is cleared on every result, before the request code is checked.
        searchText.setText("");
        // This result carries a filtered "PLANS" array and a "FILTER" message;
        // the message is shown even when the array is empty.
        if (requestCode == 121 && resultCode == RESULT_OK) {
            String[] stringArrayExtra = intent.getStringArrayExtra("PLANS");
            DialogHelper.showMessage(this, intent.getStringExtra("FILTER"));
            if (stringArrayExtra != null && stringArrayExtra.length > 0) {
                ToastHelper.getInstance().playSound(this, R.raw.plan_filter_play);
                loadPlans(stringArrayExtra);
            }
        } else {
            Uri data;
            String fileName;
            // Other results need data and RESULT_OK; the name and MIME type come from the content
            // URI, and a known type missing from supportedMimeTypes stops here, while an empty
            // type passes on to the extension checks below.
            if (intent != null && intent.getData() != null && resultCode == RESULT_OK) {
                try {
                    data = intent.getData();
                    fileName = FileManager.getInstance().getFileName(data);
                    String mimeType = FileManager.getInstance().getMimeType(data);
                    FileManager fileManager = FileManager.getInstance();
                    // Reject files whose known type is not supported
                    if (!TextUtils.isEmpty(mimeType) && !((ArrayList) fileManager.supportedMimeTypes).contains(mimeType)) {
                        DialogHelper.showError(this, String.format(getString(R.string.workout_filter_error), fileName));
                        return;
                    }
                } catch (Exception e) {
                    DialogHelper.showError(this, getString(R.string.main_error_dialog) + e);
                    return;
                }
            } else {
                data = null;
                fileName = null;
            }
            // Code 224 accepts only a .zip extension, compared ignoring case.
            if (requestCode == 224 && data != null) {
                FileManager.getInstance();
                if (!FileNames.getExtension(fileName).equalsIgnoreCase("zip")) {
                    DialogHelper.showError(this, String.format(getString(R.string.workout_filter_error), fileName));
                } else {
                    try {
                        importMrcZip(this, getContentResolver().openInputStream(data), fileName);
                    } catch (Exception e) {
                        DialogHelper.showError(this, String.format(getString(R.string.workout_filter_error), fileName));
                    }
                }
            } else if (requestCode == 223 && data != null) {
                FileManager.getInstance();
                if (FileNames.getExtension(fileName).equalsIgnoreCase("vin")) {
                    DialogHelper.showError(this, String.format(getString(R.string.workout_filter_error), fileName));
                } else {
                    try {
                        importPlanFile(getContentResolver().openInputStream(data), fileName);
                    } catch (Exception e) {
                        DialogHelper.showError(this, String.format(getString(R.string.workout_filter_error), fileName));
                    }
                }
                // The list reloads after a 223 result whatever the import's outcome, including
                // before a pending overwrite confirmation is answered.
                loadPlans(new String[0]);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_plan_filter);
        ((NavigationBarView) findViewById(R.id.bottomNavigation_3f9)).setOnItemSelectedListener(new ActionDispatcher(this, 8));
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_679));
        setTitle(getString(R.string.plan_filter_title));
        // With a "FILTER" extra, the "PLANS" array is always removed, but "FILTER" is removed only
        // when the array is non-empty; an empty array loads the plans as usual.
        if (getIntent().hasExtra("FILTER")) {
            String[] stringArrayExtra = getIntent().getStringArrayExtra("PLANS");
            getIntent().removeExtra("PLANS");
            if (stringArrayExtra != null && stringArrayExtra.length > 0) {
                DialogHelper.showMessage(this, getIntent().getStringExtra("FILTER"));
                getIntent().removeExtra("FILTER");
                ToastHelper.getInstance().playSound(this, R.raw.plan_filter_play);
                loadPlans(stringArrayExtra);
            } else {
                loadPlans(new String[0]);
            }
        } else {
            loadPlans(new String[0]);
            // Otherwise a "PLANS" string extra names the file whose content comes from the
            // intent's data URI; a null URI throws inside the try and shows the import error.
            if (getIntent().hasExtra("PLANS")) {
                String stringExtra = getIntent().getStringExtra("PLANS");
                try {
                    getIntent().removeExtra("PLANS");
                    importPlanFile(getContentResolver().openInputStream(getIntent().getData()), stringExtra);
                } catch (Exception e) {
                    DialogHelper.showError(this, String.format(getString(R.string.workout_filter_error), stringExtra));
                }
            }
            // TAG_IMPORT opens the import options once and is then removed.
            if (getIntent().hasExtra("TAG_IMPORT")) {
                DialogHelper.showImportOptions(this);
                getIntent().removeExtra("TAG_IMPORT");
            }
        }
        (searchText = (EditText) findViewById(R.id.searchInput)).addTextChangedListener(new SwitchingTextWatcher(this, 5));
        setVisibilityById(R.id.fab, View.GONE);
        initAdBanner();
        setupReviewPrompt();
        showStartupHelp();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.plan_filter_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.workout_filter_view) {
            // Hands the "plans" name and the plans folder to StorageHelper.downloadUserFiles.
            new StorageHelper("plans", FileManager.getInstance().getPlansFolder()).downloadUserFiles(new WeakReference<>(this), null);
        } else if (itemId == R.id.workout_filter_view_6f) {
            // Dialog to choose the import source
            View view = getLayoutInflater().inflate(R.layout.plan_filter_item, null);
            AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.workout_filter_filter_dialog)).setTitle(R.string.workout_filter_title)
                    .setView(view).setNegativeButton(R.string.workout_filter_negative_button, new PlanFilterDialogListener(this, 0)).create();
            // One ActivityClickListener, given this activity and the dialog, serves all seven
            // source choices.
            ActivityClickListener listener = new ActivityClickListener(2, this, dialog);
            view.findViewById(R.id.custom).setOnClickListener(listener);
            view.findViewById(R.id.plan_filter_view_295).setOnClickListener(listener);
            view.findViewById(R.id.plan_filter_view).setOnClickListener(listener);
            view.findViewById(R.id.plan_filter_view_45f).setOnClickListener(listener);
            view.findViewById(R.id.plan_filter_view_680).setOnClickListener(listener);
            view.findViewById(R.id.plan_filter_view_128).setOnClickListener(listener);
            view.findViewById(R.id.plan_filter_view_496).setOnClickListener(listener);
            DialogHelper.show(dialog);
        } else if (itemId == R.id.action_plan_filter) {
            DialogHelper.showImportOptions(this);
        }
        // Returns true for every item, including ids not handled above.
        return true;
    }

    // Extracts a plan zip into the plans folder (its workouts into the workouts folder) and deletes the zip
    public final void extractPlanZip(File file) {
        try {
            String absolutePath = file.getAbsolutePath();
            String plansFolder = FileManager.getInstance().getPlansFolder();
            String zipKey = preferences.getZipKey();
            ZipFile zipFile = new ZipFile(absolutePath);
            // Encrypted zips are opened with the zip key from preferences; unencrypted ones are
            // read as they are.
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(zipKey);
            }
            // Every entry name is checked before anything is extracted, so one bad entry rejects
            // the whole zip with nothing written.
            for (Object header : zipFile.getFileHeaders()) {
                if (!isInsideFolder(plansFolder, ((FileHeader) header).getFileName())) {
                    throw new IOException("Invalid zip entry: " + ((FileHeader) header).getFileName());
                }
            }
            zipFile.extractAll(plansFolder);
            DialogHelper.showMessage(this, String.format(getString(R.string.plan_import_ok), file.getName()));
            try {
                // The zip is listed again after extraction so each file entry can be sorted: a
                // parsed plan is registered in PlanCatalog, and anything else is moved.
                for (String entry : (ArrayList<String>) ToolbarBehavior.listZipEntries(file)) {
                    File extracted = new File(plansFolder + entry);
                    if (extracted.isDirectory()) {
                        continue;
                    }
                    try {
                        TrainingPlan plan;
                        try (InputStream in = new FileInputStream(extracted)) {
                            plan = new WorkoutRemoteSource().parsePlan(in);
                        }
                        // An entry that is no plan is one of its workouts: it goes where the workouts are read.
                        if (plan == null) {
                            extracted.renameTo(new File(FileHandler.getInstance().getVinDirPath() + entry));
                        } else {
                            PlanCatalog.register(entry);
                        }
                    } catch (Exception e) {
                        // An entry that cannot be read or moved is skipped.
                    }
                }
            } catch (Exception e) {
                // If listing the zip fails, the zip's own name is registered instead of its
                // entries.
                PlanCatalog.register(file.getName());
            }
            loadPlans(new String[0]);
        } catch (Exception e) {
            DialogHelper.showError(this, String.format(getString(R.string.workout_filter_error), file.getName()));
        } finally {
            // The zip is deleted on every outcome, success or error, so it is not there
            // afterwards.
            file.delete();
        }
    }

    // Copies the stream to the plans folder and asks before overwriting existing plans
    public final void importPlanFile(InputStream stream, String fileName) {
        // Copies into the plans folder under the given name, then lists the zip and collects the
        // entries whose names already exist in that folder.
        File file = new File(FileManager.getInstance().getPlansFolder() + fileName);
        boolean created = false;
        try {
            if (!isInsideFolder(FileManager.getInstance().getPlansFolder(), fileName)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            created = true;
            writeStream(stream, file);
            ArrayList list = ToolbarBehavior.listZipEntries(file);
            ArrayList existing = new ArrayList<>();
            for (String entry : (ArrayList<String>) list) {
                if (new File(FileManager.getInstance().getPlansFolder() + entry).exists()) {
                    existing.add(entry);
                }
            }
            if (!existing.isEmpty()) {
                // With any existing entry the user decides first: ClickHandler kind 1 and
                // DeleteFileListener kind 7 both receive the file; with none, extraction runs at
                // once.
                DialogHelper.showConfirm(this, getString(R.string.plan_filter_confirm), new ClickHandler(1, this, file), new DeleteFileListener(file, 7));
            } else {
                extractPlanZip(file);
            }
        } catch (Exception e) {
            if (created) {
                file.delete();
            }
            DialogHelper.showError(this, String.format(getString(R.string.workout_filter_error), fileName));
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Copies the stream to the file up to the stream's end; the file is closed on every path. */
    private static void writeStream(InputStream stream, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8192-byte buffer; read returns -1 at the end, and a short read writes only its n
            // bytes.
            byte[] bs = new byte[8192];
            int n;
            while ((n = stream.read(bs)) != -1) {
                out.write(bs, 0, n);
            }
        }
    }

    /**
     * Resolves name against folder canonically, so ".." parts and symbolic links are followed; a
     * null name is rejected. Example: folder /data/plans and name ../x resolve to /data/x, which
     * lacks the prefix /data/plans/, so the check fails, and the added separator also stops
     * /data/plansX from passing.
     */
    private static boolean isInsideFolder(String folder, String name) throws IOException {
        if (name == null) {
            return false;
        }
        File base = new File(folder).getCanonicalFile();
        String basePath = base.getPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return new File(base, name).getCanonicalPath().startsWith(basePath);
    }

    // Loads the plan list in the background
    public final void loadPlans(String[] ss) {
        try {
            // The separator and the list's click listener are set again on every call.
            findViewById(R.id.separator).setVisibility(View.VISIBLE);
            planList = (ListView) findViewById(R.id.workoutListView);
            planList.setOnItemClickListener(this);
            ArrayList list = new ArrayList<>();
            CompositeDisposable disposables = this.taskQueue;
            // The loader fills list on the io scheduler, and ResultConsumer kind 3 receives the
            // same list on the main thread.
            BackgroundTask2 loader = new BackgroundTask2(this, list, ss, 0);
            Observable source = Observable.fromCallable(loader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            ResultConsumer consumer = new ResultConsumer(3, this, list);
            // ErrorConsumer kind 1 receives any error from the loader.
            ErrorConsumer errorConsumer = new ErrorConsumer(1);
            LambdaObserver observer = new LambdaObserver(consumer, errorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            // The observer joins taskQueue, so it is disposed whenever taskQueue is; any exception
            // while setting this up is dropped.
            disposables.add(observer);
            // the main screen's calendar (MainActivity's), not the riding model that getInstance holds
            if (DocumentCache.instance != null) DocumentCache.instance.refresh();
        } catch (Exception e) {}
    }

    /** A tapped plan opens on the plan screen, which returns here (caller 8). */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, Activity_Plan.class);
        intent.putExtra("PLANS", ((TrainingPlan) parent.getItemAtPosition(position)).fileName);
        intent.putExtra("CALLER_ACTIVITY", 8);
        startActivity(intent);
        // This screen finishes; Activity_Plan.handleBackPress starts a new one, because caller 8
        // is not 13.
        finish();
    }

    @Override
    public final void onThemeChanged() {
        // Saves SOURCE_VINCOMMUNITY as the plan source, then opens the community plans screen as
        // caller 8 and closes this one.
        FavoritesHelper.getInstance().setPlanFileSource("SOURCE_VINCOMMUNITY");
        Intent intent = new Intent(this, Activity_VinCom_Plans.class);
        intent.putExtra("CALLER_ACTIVITY", 8);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onUserUpdated() {
        // Saves SOURCE_INTERVALS and starts the intervals download with its flag false, where the
        // plan screen passes true.
        FavoritesHelper.getInstance().setPlanFileSource("SOURCE_INTERVALS");
        new IntervalsPlanDownloadTask(new WeakReference(this), false).execute2(new String[0]);
    }
}
