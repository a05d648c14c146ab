/*
 * Runs the community GPX search screen, where a collapsible filter panel (search and place text,
 * type spinner, minimum and maximum distance seek bars) feeds a paged Firestore query whose
 * results fill a RecyclerView. Filter values, the paging cursor and the panel state live in a
 * VinGpxListController retained in the ViewModelStore, so they survive recreation and are pushed
 * back into the views in onCreate. search() saves the filters, clears the list and the cursor, and
 * resets paging before calling queryCommunityGpx(). That method builds the query from the stored
 * filters and fetches a page of ten documents after the cursor, dropping any call made less than
 * 3000 DateUtils.now() units after the previous accepted one.
 */
package es.zalreto.xproject.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import es.zalreto.xproject.R;
import es.zalreto.xproject.objectbox.model.AltimetryBox;
import es.zalreto.xproject.preferences.FavoritesHelper;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import unnamed.ActionDispatcher;
import unnamed.ActivityBoxHelper;
import unnamed.BatchWriter;
import unnamed.DataFile;
import unnamed.DateUtils;
import unnamed.DialogHelper;
import unnamed.EntryListAdapter;
import unnamed.ErrorReporter2;
import unnamed.FileHandler;
import unnamed.FirestoreDao;
import unnamed.ScrollTracker;
import unnamed.SwitchingTextWatcher;
import unnamed.TaggedValue3;
import unnamed.TaskResultHandler2;
import unnamed.VinGpxListController;
import unnamed.ViewCallbacks;
import unnamed.WorkoutUtils;

public class Activity_VinCom_Gpx extends BaseActivity implements AdapterView.OnItemSelectedListener
        , SeekBar.OnSeekBarChangeListener, ViewCallbacks {
    public static boolean isRunning;
    public RecyclerView list;
    public TaggedValue3 progDialog;
    public VinGpxListController myViewModel;
    public SeekBar minSeek, maxDistanceBar;
    public LinearLayout miniView;
    public TextView minLabel, maxLabel;
    public EditText mTxtSearch, mTxtPlace, mTxtTag;
    public TableLayout filterView;
    /**
     * Scroll listener on the result list; search() resets its previousTotal, currentPage and
     * loading fields so paging starts again from the first page.
     */
    public final ScrollTracker scrollListener = new ScrollTracker(this);

    public int firstV;

    /**
     * Time of the last accepted queryCommunityGpx() call as given by DateUtils.now(). Zero lets
     * the first call through, and search() sets it back to zero so a new search is never throttled
     * by the previous one.
     */
    public long lastTime = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vin_com_gpx);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.gpx) + " " + getString(R.string.community));

        mTxtSearch = findViewById(R.id.txt_search);
        mTxtPlace = findViewById(R.id.txt_place);
        mTxtTag = findViewById(R.id.txt_category);
        maxLabel = findViewById(R.id.max);
        minLabel = findViewById(R.id.min);
        minSeek = (SeekBar) findViewById(R.id.minSeek);
        maxDistanceBar = (SeekBar) findViewById(R.id.seekBar);
        filterView = findViewById(R.id.filterview);
        miniView = findViewById(R.id.minimized);
        list = findViewById(R.id.lista);
        NavigationBarView navigationView = findViewById(R.id.bottom_navigation);
        navigationView.setOnItemSelectedListener(new ActionDispatcher(this, 8));
        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
        CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
        ViewModelProvider provider = new ViewModelProvider(viewModelStore, defaultViewModelProviderFactory,
                defaultViewModelCreationExtras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(VinGpxListController.class);
        String className = modelClass.getQualifiedName();
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Same default key that ViewModelProvider builds for the class, so the retained controller
        // and its filters come back after recreation.
        myViewModel = (VinGpxListController) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className),
                modelClass);

        if (myViewModel.setupList(this, list)) {
            //collapse si no estamos en el primer inicio
            if (!myViewModel.panelOpen) {
                collapseFilterPanel();
            }
        }
        //configuramos seekbar
        minSeek.setOnSeekBarChangeListener(this);
        maxDistanceBar.setOnSeekBarChangeListener(this);
        //labels del seekbar
        int min = myViewModel.minDistanceKm;
        int max = myViewModel.maxDistanceKm;
        // Both values were copied into locals before either bar is set. setProgress on minSeek
        // fires onProgressChanged, which writes both bars' current progress into the controller,
        // so reading maxDistanceKm after that would return maxDistanceBar's old progress.
        minSeek.setProgress(min);
        maxDistanceBar.setProgress(max);
        //recuperamos textos
        mTxtSearch.setText(myViewModel.searchText);
        mTxtPlace.setText(myViewModel.placeFilter);
        //spinner
        myViewModel.setupSpinner(this);
        TextWatcher mTextEditorWatcher = new SwitchingTextWatcher(this, 8);
        mTxtTag.addTextChangedListener(mTextEditorWatcher);
        //listener
        list.setAdapter(myViewModel.adapter);
        list.addOnScrollListener(scrollListener);
        setupReviewPrompt();
        progDialog = new TaggedValue3(this, 8);
        initAdBanner();
        WorkoutUtils.create(this).showLoadingOnUiThread();
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The raw spinner position is stored. queryCommunityGpx() treats 0 as no type filter and
        // otherwise compares the type field with the position as a string, e.g. position 3 matches
        // type "3".
        myViewModel.selectedType = i;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public final void onPrimaryAction() {
        // Toggles the filter panel; opening it first scrolls a non-empty list back to its first
        // item.
        if (!myViewModel.panelOpen) {
            //si hay resultados volvemos al origen de la lista
            if (myViewModel.getItemCount() > 0) {
                list.getLayoutManager().scrollToPosition(0); //scrollTop
            }
            myViewModel.panelOpen = true;
            filterView.setVisibility(View.VISIBLE);
            miniView.setVisibility(View.GONE);
        } else {
            collapseFilterPanel();
        }
    }

    public final void collapseFilterPanel() {
        myViewModel.panelOpen = false;
        filterView.setVisibility(View.GONE);
        miniView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void finishOrReturn() {
        // Clears queryActive on the controller, then either returns to the caller named by the
        // CALLER_ACTIVITY extra or opens Activity_GpxFilter. The finish() below runs on every
        // path, including after a reported exception.
        try {
            if (myViewModel != null) {
                myViewModel.queryActive = false;
            }
            if (getIntent().hasExtra("CALLER_ACTIVITY")) {
                navigateBack(false);
            } else {
                Intent intent = new Intent(getApplicationContext(), Activity_GpxFilter.class);
                startActivity(intent);
                finish();
            }
        } catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);
        }
        finish();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Both bars are read whichever one moved, so the controller's two values and both labels
        // always match the two bars' raw progress.
        myViewModel.minDistanceKm = minSeek.getProgress();
        myViewModel.maxDistanceKm = maxDistanceBar.getProgress();

        minLabel.setText(String.valueOf(myViewModel.minDistanceKm));
        maxLabel.setText(String.valueOf(myViewModel.maxDistanceKm));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void showHelp() {
        DialogHelper.showHelpDialog(this, new String[]{getString(R.string.txt_tips_gpx)});
    }

    @Override
    public final void loadGpxFile(DataFile dataFile) {
        try {
            // A file that fails to parse is logged and skipped; the list is only notified after a
            // successful add.
            myViewModel.filteredBoxes.add(AltimetryBox.fromFile(dataFile));
            myViewModel.notifyDataChanged();
        } catch (Exception e) {
            ActivityBoxHelper.logError("VinCom_Gpx", "unable to load file " + dataFile.getName() + ": " + e);
        }
    }

    public void search(View view) {
        // Collapses the panel and empties the GPX directory before a new search; the directory is
        // emptied again if anything below throws.
        collapseFilterPanel();
        //limpia la carpeta gpx
        FileHandler.getInstance().deleteFiles(FileHandler.getInstance().getGpxDir());
        try {
            //guardamos los filtros
            myViewModel.searchText = mTxtSearch.getText().toString();
            myViewModel.placeFilter = mTxtPlace.getText().toString();
            //reseteamos cursor
            myViewModel.lastDocument = null;
            EntryListAdapter adapter = myViewModel.adapter;
            // items is cleared, then altimetryEntries is cleared and pointed at that same list, so
            // after a search both adapter fields share one empty list.
            ArrayList entries = adapter.items;
            entries.size();
            ((ArrayList) adapter.altimetryEntries).clear();
            entries.clear();
            adapter.altimetryEntries = entries;
            adapter.notifyDataSetChanged();
            myViewModel.notifyDataChanged();
            //reseteamos offset
            scrollListener.previousTotal = 0;
            scrollListener.currentPage = 0;
            scrollListener.loading = false;
            lastTime = 0;
            firstV = 0;
            // The progress dialog is only shown when its ProgressDialog is absent or not showing,
            // so a dialog already on screen is left as it is.
            Dialog dialog = (ProgressDialog) progDialog.extra;
            if (dialog == null || !dialog.isShowing()) {
                progDialog.showDefaultProgress();
            }
            queryCommunityGpx();
        } catch (Exception ex) {
            ActivityBoxHelper.logError("VinCom_Gpx", "error serching vincom gpx " + ex);
            FileHandler.getInstance().deleteFiles(FileHandler.getInstance().getGpxDir());
        }
    }

    public final void queryCommunityGpx() {
        //evitamos duplicados
        if (lastTime + 3000L > DateUtils.now()) {
            // Example: with lastTime 10000 and now 12000, 10000 + 3000 exceeds 12000 and the call
            // returns without querying; at now 13000 the check fails and the query goes ahead.
            return;
        }
        // The timestamp is taken before the query is built, so a call that then throws still
        // blocks further calls for the next 3000 units.
        lastTime = DateUtils.now();
        FavoritesHelper.getInstance().setVinCommunityGpxViewModel(myViewModel);
        TaskResultHandler2 successHandler = new TaskResultHandler2(this, 5);
        BatchWriter dao = FirestoreDao.getGarminInstance();
        VinGpxListController viewModel = myViewModel;
        TaggedValue3 dialog = progDialog;
        try {
            // Results are ordered by distance ascending from the shared gpx collection, the same
            // field that the range filters below compare.
            Query query = ((FirebaseFirestore) dao.firestore).collection("comunidad_vin").document("shared")
                    .collection("gpx").orderBy("distance", Query.Direction.ASCENDING);
            com.google.firebase.firestore.DocumentSnapshot lastDocument = viewModel.lastDocument;
            if (lastDocument != null) {
                // Continues after the last document of the previous page; search() sets the cursor
                // to null so a new search starts at the top.
                query = query.startAfter(lastDocument);
            }
            if (viewModel.selectedType > 0) {
                query = query.whereEqualTo("type", "" + viewModel.selectedType);
            }
            int minDistance = viewModel.minDistanceKm;
            if (minDistance > 0) {
                // Seek bar values are scaled by 1000 before comparing with the distance field,
                // e.g. a minimum of 5 keeps distance >= 5000; a minimum of 0 adds no lower bound.
                query = query.whereGreaterThanOrEqualTo("distance", minDistance * 1000);
            }
            int maxDistance = viewModel.maxDistanceKm;
            if (maxDistance > 0) {
                // A maximum of 0 adds no upper bound; a maximum of 80 becomes distance <= 80000.
                Integer maxMeters = maxDistance * 1000;
                FieldPath field = FieldPath.of("distance");
                query = query.whereLessThanOrEqualTo(field, maxMeters);
            }
            // Page size is 10; the success handler and the progress dialog are passed along for
            // the result.
            FirestoreDao.queryWithLimit(query, successHandler, dialog, 10L);
        } catch (Exception ex) {
            // Errors while building or starting the query are reported and not rethrown.
            ErrorReporter2.getInstance().report(ex);
        }
    }

    /** Whether the last community page was full, so another may follow. */
    public static boolean hasMore;
    /** Matches loaded over all pages of the current search. */
    public int loadedCount;
}
