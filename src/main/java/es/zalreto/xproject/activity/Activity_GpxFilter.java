/*
 * Lets the user browse, filter and import GPX routes. onCreate inflates the layout. initViews then
 * binds the widgets and gets the VinGpxListController view model, setupListeners copies the view
 * model's stored filter values back into the widgets, and loadGpxList starts a GpxFilterTask. The
 * filter panel and the list share the screen and are swapped by showList and the search action,
 * with viewModel.panelOpen recording which one is shown. A picked file comes back through
 * onActivityResult, is checked for a .gpx name and an allowed MIME type, and is copied into the
 * GPX directory by importGpxFile and copyStreamToFile. It is then parsed by the AltimetryBuilder
 * kept in gpxLoader, whose routeName loadGpxFile puts into its toast.
 */
package es.zalreto.xproject.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationBarView;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import es.zalreto.xproject.R;
import es.zalreto.xproject.objectbox.model.AltimetryBox;
import es.zalreto.xproject.preferences.FavoritesHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.ActionDispatcher;
import unnamed.ActivityBoxHelper;
import unnamed.AltimetryBuilder;
import unnamed.DataFile;
import unnamed.DeleteConfirmListener2;
import unnamed.DialogHelper;
import unnamed.DrawableUtils;
import unnamed.EntryListAdapter;
import unnamed.ErrorReporter2;
import unnamed.FileHandler;
import unnamed.FileNames;
import unnamed.GpxFilterTask;
import unnamed.StorageHelper;
import unnamed.SwitchingTextWatcher;
import unnamed.ToastHelper;
import unnamed.ViewCallbacks;
import unnamed.VinGpxListController;

/**
 * The activity is its own seek bar listener, its own spinner selection listener and its own
 * ViewCallbacks target, so the view model and helper objects call back into this instance.
 */
public class Activity_GpxFilter extends BaseActivity implements SeekBar.OnSeekBarChangeListener,
        AdapterView.OnItemSelectedListener, ViewCallbacks {

    /**
     * Request code that onActivityResult treats as a picked GPX file to import.
     */
    private final int GPX_FILE_REQUEST_CODE = 223;
    /**
     * Request code whose OK result carries PLANS and FILTER extras and may forward them to
     * Activity_PlanFilter.
     */
    private final int BACK_MAIN_REQUEST_CODE = 121;

    /**
     * Holds the filter state (distance range, search text, tag, selected type, panel flag) and the
     * list adapter. It is kept in the activity's ViewModelStore, so it outlives configuration
     * changes while the widgets are recreated.
     */
    public VinGpxListController viewModel;

    /**
     * Must run after setContentView, because each findViewById needs the inflated layout. It must
     * also run before setupListeners, which reads both the widgets and the view model assigned
     * here.
     */
    public final void initViews() {

        this.labelQ = findViewById(R.id.labelQ);
        this.labelP = findViewById(R.id.labelP);

        this.seekBarP = findViewById(R.id.altimetryP);
        this.seekBarQ = findViewById(R.id.altimetryQ);

        this.nameEdit = findViewById(R.id.nameEdit);
        this.tagEdit = findViewById(R.id.tagEdit);

        this.filterEdit = findViewById(R.id.filterEdit);

        this.filterTable = findViewById(R.id.filterTable);
        this.listLayout = findViewById(R.id.listLayout);

        this.recyclerView = findViewById(R.id.listView);

        this.filterEdit = findViewById(R.id.filterEdit);

        NavigationBarView bottomNav = findViewById(R.id.bottom_navigation);
        // onCreate has already set an ActionDispatcher on this same bar; setting another one here
        // replaces that earlier listener.
        bottomNav.setOnItemSelectedListener(new ActionDispatcher(this, 8));

        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();
        ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory, extras);
        // The key is the DefaultKey prefix joined with the qualified class name, so each lookup of
        // VinGpxListController in this store returns the same instance.
        KClass modelClass = Reflection.getOrCreateKotlinClass(VinGpxListController.class);
        String className = modelClass.getQualifiedName();
        // A null qualified name means a local or anonymous class, which cannot be keyed this way.
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        viewModel = (VinGpxListController) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className),
                modelClass);
        // The RecyclerView is handed to the view model here, before setupListeners attaches
        // viewModel.adapter to it.
        viewModel.setupList(this, recyclerView);

        // The screen starts with the list visible and the filter panel hidden.
        showList();

    }

    /**
     * Restores the widgets from the view model, so a recreated activity shows the previous filter.
     * The seek bars take minDistanceKm and maxDistanceKm, and the two edits take searchText and
     * tagFilter.
     */
    public final void setupListeners()
    {
        this.seekBarP.setOnSeekBarChangeListener(this);
        this.seekBarQ.setOnSeekBarChangeListener(this);

        // Both values are read into locals first. The seek bar listener is already attached, so
        // the first setProgress fires onProgressChanged, which rewrites both view-model fields
        // from the bars' current positions. For example, with 5 and 40 stored, setting seekBarP to
        // 5 briefly sets maxDistanceKm to seekBarQ's old position, and the local q of 40 then puts
        // it back.
        int p = this.viewModel.minDistanceKm;
        int q = this.viewModel.maxDistanceKm;

        this.seekBarP.setProgress(p);
        this.seekBarQ.setProgress(q);

        this.nameEdit.setText(viewModel.searchText);
        this.tagEdit.setText(viewModel.tagFilter);

        this.viewModel.setupSpinner(this);
        this.recyclerView.setAdapter(viewModel.adapter);


        // Text typed into filterEdit is handled by a SwitchingTextWatcher bound to this activity.
        SwitchingTextWatcher strategySwitcher = new SwitchingTextWatcher(this, 2);
        filterEdit.addTextChangedListener(strategySwitcher);
    }

    /**
     * The task receives no arguments and only a weak reference to the activity, so a running task
     * does not keep a closed activity alive. An exception while starting it is reported and not
     * rethrown.
     */
    public final void loadGpxList() {

        try {
            new GpxFilterTask(new WeakReference<>(this)).execute2(new String[0]);
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    /**
     * Copies the stream into fileName in 8192-byte chunks, then parses the written file with a new
     * AltimetryBuilder stored in gpxLoader. A read, write or parse failure shows the gpxReadError
     * dialog with the file's name. Both streams are closed in finally in every case, including the
     * stream the caller passed in, and errors while closing are ignored.
     */
    public final void copyStreamToFile(final File fileName, InputStream inputStream) {

        OutputStream out = null;

        try {
            byte[] buffer = new byte[8192];

            // Opening a FileOutputStream truncates any existing file at this path.
            out = new FileOutputStream(fileName);

            int n;
            // read returns -1 at the end of the stream, and n can be smaller than the buffer, so
            // only the first n bytes are written each time.
            while ((n = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }

            gpxLoader = new AltimetryBuilder();
            gpxLoader.readGpxFile(this, fileName, true);

        } catch (Exception e) {
            DialogHelper.showErrorDialog(this, String.format(getString(R.string.msg_gpxReadError), fileName.getName()));
        } finally
        {
            try {

                if (inputStream != null) {
                    inputStream.close();
                }

                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Resolves the picked name inside the GPX directory and rejects a name that leads out of it.
     * If the target already exists, a confirmation dialog is shown, with a DeleteConfirmListener2
     * holding the open stream and the target; otherwise the file is copied at once. Any failure,
     * including a rejected name, ends in the gpxReadError dialog.
     */
    public final void importGpxFile(final Uri uri, String filenameNoFullPath) {
        try {
            String gpxDirPath = FileHandler.getInstance().getGpxDirPath();
            // The name is joined to the directory by plain concatenation. With a directory of
            // /data/gpx/ and run.gpx, this gives /data/gpx/run.gpx. Without the trailing separator
            // it would give /data/gpxrun.gpx, which the check below rejects.
            File targetFile = new File(gpxDirPath + filenameNoFullPath);
            // A name such as ../x.gpx resolves outside the directory, so it is rejected before any
            // stream is opened.
            if (!isInsideDir(new File(gpxDirPath), targetFile)) {
                throw new IllegalArgumentException(filenameNoFullPath);
            }
            InputStream inputStream = getContentResolver().openInputStream(uri);

            if (targetFile.exists()) {

                // The stream stays open while the dialog waits and is handed to the listener
                // together with the target file.
                DeleteConfirmListener2 listener = new DeleteConfirmListener2(this, inputStream, targetFile, 4);

                DialogHelper.showConfirmDialog(this, getString(R.string.msg_fileExists), listener, null);
            } else {

                this.copyStreamToFile(targetFile, inputStream);
            }
        }
        catch (Exception e) {

            DialogHelper.showErrorDialog(this, String.format(getString(R.string.msg_gpxReadError), filenameNoFullPath));
        }
    }

    /**
     * Compares canonical paths, which resolves .. segments and symbolic links. The separator added
     * to base stops a sibling such as /data/gpx2/a.gpx from matching a base of /data/gpx. The
     * directory itself also does not match, because its canonical path lacks the trailing
     * separator.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * panelOpen records which panel is visible, so the search action can toggle it.
     */
    public final void showList()
    {
        this.viewModel.panelOpen = false;

        // Hides the filter table and shows the list; the search action does the reverse when the
        // panel is closed.
        this.filterTable.setVisibility(View.GONE);
        this.listLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showHelp() {
        // The help dialog gets two texts: the general filter help, and the P, Q and R help strings
        // joined with blank lines.
        String[] texts = {getString(R.string.help_filter), getString(R.string.help_gpxFilterP) + "\n\n" +
                getString(R.string.help_gpxFilterQ) + "\n\n" + getString(R.string.help_gpxFilterR)};
        DialogHelper.showHelpDialog(this, texts);
    }

    @Override
    public final void loadGpxFile(DataFile f) {

        // The altimetry is stored under the file's base name plus .xml.
        String gpxFile = FileNames.baseName(f.getName()) + ".xml";

        AltimetryBox vo = ActivityBoxHelper.putAltimetry(gpxFile);

        // On success the entry is removed and then inserted at index 0, so re-importing an equal
        // entry moves it to the top instead of listing it twice. Both toasts read
        // gpxLoader.routeName, so copyStreamToFile must have set gpxLoader before this runs.
        if(vo != null)
        {
            viewModel.filteredBoxes.remove(vo);
            viewModel.filteredBoxes.add(0, vo);
            viewModel.adapter.notifyDataSetChanged();

            DialogHelper.showToast(this, String.format(getString(R.string.msg_gpxImported), gpxLoader.routeName), Toast.LENGTH_SHORT);

        }
        else
        {
            DialogHelper.showToast(this, getString(R.string.msg_gpxReadError, gpxLoader.routeName), Toast.LENGTH_SHORT);

        }
    }

    /**
     * Set from the launching intent's FILTER extra in onCreate. Because it is static, it is shared
     * by every instance and outlives this one.
     */
    public static String filter;
    /**
     * Static toggle for action_vinapp: true shows the running icon and false the biking icon. It
     * is saved and restored under VINAPPTV, and finishOrReturn clears it.
     */
    public static boolean vinAppTv;

    /**
     * Kept from onCreateOptionsMenu, so onOptionsItemSelected can later change the action_vinapp
     * icon.
     */
    public Menu optionsMenu;

    @Override
    public final void finishOrReturn() {
        // Resetting the toggle before leaving means a fresh menu starts with the biking icon.
        vinAppTv = false;
        navigateBack(false);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent resultData) {

        super.onActivityResult(requestCode, resultCode, resultData);

        if(requestCode == BACK_MAIN_REQUEST_CODE && resultCode == RESULT_OK)
        {
            String[] plans = resultData.getStringArrayExtra("PLANS");
            // This local shadows the static filter field, which this method leaves unchanged.
            String filter = resultData.getStringExtra("FILTER");

            DialogHelper.showMessage(Activity_GpxFilter.this, filter);

            // A non-empty PLANS array passes R.raw.plan_filter_play to ToastHelper, forwards PLANS
            // and FILTER to Activity_PlanFilter and closes this screen; an empty or missing array
            // stays here.
            if(plans != null && plans.length > 0)
            {
                ToastHelper.getInstance().show(this, R.raw.plan_filter_play);

                Intent intent = new Intent(getApplicationContext(), Activity_PlanFilter.class);

                intent.putExtra("PLANS", resultData.getStringArrayExtra("PLANS"));
                intent.putExtra("FILTER", resultData.getStringExtra("FILTER"));

                startActivity(intent);
                this.finish();
            }
        }
        else if (requestCode == GPX_FILE_REQUEST_CODE && resultCode == RESULT_OK && resultData != null) {

            Uri uri = resultData.getData();

            try {

                // The checks run in order: the name must end in .gpx, ignoring case, and then the
                // MIME type must pass isAllowedType. Only a file that passes both is imported. An
                // exception during either lookup ends in the error_readingGpx dialog with the
                // exception text.
                String filenameNoFullPath = FileHandler.getInstance().getFileName(uri);
                String filetype =  FileHandler.getInstance().getMimeType(uri);

                if(!filenameNoFullPath.toLowerCase().endsWith(".gpx"))
                {
                    DialogHelper.showErrorDialog(this, getString(R.string.err_fileNotGpx));
                }
                else if(!FileHandler.getInstance().isAllowedType(filetype))
                {
                    DialogHelper.showErrorDialog(this, getString(R.string.err_fileTypeNotAllowed));
                }
                else {
                    importGpxFile(uri, filenameNoFullPath);
                }
            }
            catch (Exception e) {
                DialogHelper.showErrorDialog(this, getString(R.string.error_readingGpx) + e);
            }

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {

        // The order matters. The content view must exist before initViews looks up widgets, and
        // initViews must create the view model before setupListeners reads it. Any failure during
        // setup is logged and reported, and the activity finishes instead of crashing.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_gpxfilter);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            this.setTitle(getString(R.string.gpx_filter_title));

            initAdBanner();

            NavigationBarView bottom = findViewById(R.id.bottom_navigation);
            bottom.setSelectedItemId(R.id.gravattack);
            bottom.setOnItemSelectedListener(new ActionDispatcher(this, 8));

            initViews();

            setupListeners();

            filter =  this.getIntent().getStringExtra("FILTER");

            loadGpxList();

            setupReviewPrompt();

            Intent intent = getIntent();
            // TAG_IMPORT opens the tag dialog; removing the extra stops a later check of this same
            // Intent object from opening it again.
            if(intent.hasExtra("TAG_IMPORT")) {
                DialogHelper.showTagDialog(this);
                intent.removeExtra("TAG_IMPORT");
            }

        }
        catch (Exception e)
        {
            ActivityBoxHelper.logError("GpxFilter", "error opening filter " + e);

            ErrorReporter2.getInstance().report(e);

            this.finish();
        }

    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_gpxfilter, menu);
        this.optionsMenu = menu;

        // The action_vinapp icon follows vinAppTv at inflation time: running when true, biking
        // when false. The title is the same in both cases.
        if(vinAppTv)
        {
            DrawableUtils.setMenuItemIconAndTitle(menu, R.id.action_vinapp, ContextCompat.getDrawable(this, R.drawable.man_running),
                    getString(R.string.onAction_Check));
        }
        else
        {
            DrawableUtils.setMenuItemIconAndTitle(menu, R.id.action_vinapp, ContextCompat.getDrawable(this, R.drawable.man_biking),
                    getString(R.string.onAction_Check));
        }

        return true;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // The spinner position is stored as the selected type; onNothingSelected keeps the
        // previous value.
        this.viewModel.selectedType = pos;

    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent){

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if(intent.hasExtra("TAG_IMPORT")) {
            DialogHelper.showTagDialog(this);
            intent.removeExtra("TAG_IMPORT");
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Items are tested with separate ifs, but each id matches at most one branch. Returning
        // true marks every item as handled, including items that no branch matches.
        int id = item.getItemId();

        if(id ==R.id.action_search)
        {
            // Toggles between the list and the filter panel, keeping panelOpen in step with what
            // is shown.
            if(viewModel.panelOpen)
            {
                showList();
            }
            else
            {
                viewModel.panelOpen = true;

                filterTable.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);


            }
        }

        if(id ==R.id.action_vinid)
        {
            DialogHelper.showTagDialog(this);
        }


        if(id ==R.id.action_vinapp)
        {
            // Flips vinAppTv, updates the icon to match, and reloads the list.
            if(vinAppTv)
            {
                vinAppTv = false;
                DrawableUtils.setMenuItemIconAndTitle(optionsMenu, R.id.action_vinapp, ContextCompat.getDrawable(this, R.drawable.man_biking),
                        getString(R.string.onAction_Check));
            }
            else
            {
                vinAppTv = true;
                DrawableUtils.setMenuItemIconAndTitle(optionsMenu, R.id.action_vinapp, ContextCompat.getDrawable(this, R.drawable.man_running),
                        getString(R.string.onAction_Check));
            }

            loadGpxList();
        }

        if(id ==R.id.action_vincomGpx)
        {
            // Downloads the user's files into the GPX directory; the activity is passed by weak
            // reference.
            new StorageHelper("gpx", FileHandler.getInstance().getGpxDirPath())
                    .downloadUserFiles(new WeakReference<>(this), null);
        }

        return true;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

        // Both values are reread from the bars whichever one moved, so the view model holds the
        // current pair. For example, moving seekBarQ to 30 while seekBarP is at 10 sets min to 10,
        // max to 30, and both labels.
        this.viewModel.minDistanceKm = seekBarP.getProgress();
        this.viewModel.maxDistanceKm = seekBarQ.getProgress();

        this.labelP.setText(String.valueOf(this.viewModel.minDistanceKm));
        this.labelQ.setText(String.valueOf(this.viewModel.maxDistanceKm));

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Handler for a view click. It closes the panel, copies the name and tag text into the view
     * model, clears the selection and the adapter's lists, refreshes the view model and reloads
     * through loadGpxList.
     */
    public void search(View view)
    {
        showList();

        this.viewModel.searchText = this.nameEdit.getText().toString();
        this.viewModel.tagFilter = this.tagEdit.getText().toString();

        // empty the list adapter before reloading with the new filter
        this.viewModel.selection = null;
        EntryListAdapter adapter = this.viewModel.adapter;
        ArrayList items = adapter.items;
        items.size();
        ((ArrayList) adapter.altimetryEntries).clear();
        items.clear();
        // After this line, altimetryEntries and items refer to the same emptied list.
        adapter.altimetryEntries = items;
        // Notifying before the reload makes the RecyclerView drop the old rows at once.
        adapter.notifyDataSetChanged();
        this.viewModel.refresh();
        loadGpxList();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);

        // A null bundle leaves the static toggle unchanged.
        if (savedInstanceState != null) {
            vinAppTv = savedInstanceState.getBoolean("VINAPPTV");
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle out) {

        // Writes the toggle under VINAPPTV, so onRestoreInstanceState can read it back.
        out.putBoolean("VINAPPTV", vinAppTv);

        super.onSaveInstanceState(out);
    }

    @Override
    public final void onThemeChanged() {

        // Switches the GPX source to SOURCE_VINCOMMUNITY and replaces this screen with
        // Activity_VinCom_Gpx, passing CALLER_ACTIVITY 3.
        FavoritesHelper.getInstance().setGpxFileSource("SOURCE_VINCOMMUNITY");

        Intent intent = new Intent(this, Activity_VinCom_Gpx.class);
        intent.putExtra("CALLER_ACTIVITY", 3);
        startActivity(intent);

        this.finish();
    }


    /**
     * Replaced by copyStreamToFile on each import, and null until the first one.
     */
    public AltimetryBuilder gpxLoader;
    public EditText nameEdit;
    public EditText tagEdit;
    public EditText filterEdit;
    public TextView labelQ;
    public TextView labelP;
    /**
     * seekBarP drives minDistanceKm and seekBarQ drives maxDistanceKm.
     */
    public SeekBar seekBarP;
    public SeekBar seekBarQ;
    /**
     * filterTable and listLayout are shown one at a time; see showList and the search action.
     */
    public TableLayout filterTable;
    public LinearLayout listLayout;

    public RecyclerView recyclerView;

}
