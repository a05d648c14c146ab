/*
 * Runs the community training-plan search screen, where a collapsible filter panel (name and place
 * text, type spinner, minimum and maximum count seek bars) feeds a paged Firestore query whose
 * results fill a ListView. Filters, the spinner index, the paging cursor and the result list live
 * in a PlansViewModel retained in the ViewModelStore and are pushed back into the views in
 * onCreate. search() saves the filters, clears the results and the cursor, and resets paging
 * before queryCommunityPlans() fetches thirty documents after the cursor. Tapping a plan either
 * shows a premium prompt or, when no local copy exists, downloads the plan's zip from Firebase
 * Storage.
 */
package es.zalreto.xproject.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import es.zalreto.xproject.R;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;

import unnamed.ActionDispatcher;
import unnamed.BatchWriter;
import unnamed.ConsumeResponseListener;
import unnamed.DialogHelper;
import unnamed.ErrorLogger2;
import unnamed.ErrorReporter2;
import unnamed.FailureListener;
import unnamed.FileHandler;
import unnamed.FileNames;
import unnamed.FirestoreDao;
import unnamed.PlanSpinnerAdapter;
import unnamed.PlansViewModel;
import unnamed.StorageHelper;
import unnamed.SwitchingTextWatcher;
import unnamed.SyncState;
import unnamed.TaggedValue3;
import unnamed.TaskResultHandler2;
import unnamed.TaskSuccessHandler2;
import unnamed.ToastHelper;
import unnamed.WorkoutUtils;
import unnamed.TrainingPlan;

public class Activity_VinCom_Plans extends BaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener {
    public static boolean isRunning;
    public ListView list;
    public TaggedValue3 progDialog;
    public PlansViewModel myViewModel;
    public SeekBar minSeek, maxDistanceBar;
    public LinearLayout minimizedView;
    public TextView minLabel, maxLabel;
    public EditText mTxtSearch, mTxtPlace, mTxtTag;
    public TableLayout filterView;
    /**
     * Scroll listener for the ListView; search() resets its previousTotal and currentPage so
     * paging restarts from the first page.
     */
    public final SyncState scrollListener = new SyncState(this, 1);
    public TrainingPlan selectedItem;

    public int firstV;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vin_com_plans);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.plans) + " " + getString(R.string.community));

        mTxtSearch = findViewById(R.id.txt_search);
        mTxtPlace = findViewById(R.id.txt_place);
        mTxtTag = findViewById(R.id.txt_category);
        maxLabel = findViewById(R.id.maxCount);
        minLabel = findViewById(R.id.minCount);
        minSeek = (SeekBar) findViewById(R.id.minCountSeek);
        maxDistanceBar = (SeekBar) findViewById(R.id.maxCountSeek);
        filterView = findViewById(R.id.filterview);
        minimizedView = findViewById(R.id.minimized);
        list = findViewById(R.id.plan_list);
        NavigationBarView navigationView = findViewById(R.id.bottom_navigation);
        navigationView.setOnItemSelectedListener(new ActionDispatcher(this, 8));
        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
        CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
        ViewModelProvider provider = new ViewModelProvider(viewModelStore, defaultViewModelProviderFactory,
                defaultViewModelCreationExtras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(PlansViewModel.class);
        String className = modelClass.getQualifiedName();
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Same default key that ViewModelProvider builds for the class, so the retained
        // PlansViewModel and its filters survive recreation.
        myViewModel = (PlansViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className),
                modelClass);

        if (myViewModel.setup(this)) {
            //collapse si no estamos en el primer inicio
            if (!myViewModel.panelOpen) {
                collapseFilterPanel();
            }
        }
        //configuramos seekbar
        minSeek.setOnSeekBarChangeListener(this);
        maxDistanceBar.setOnSeekBarChangeListener(this);
        //labels del seekbar
        int min = myViewModel.minCount;
        int max = myViewModel.maxCount;
        // Both counts were copied first because setProgress on minSeek fires onProgressChanged,
        // which stores both bars' current progress; reading maxCount afterwards would return
        // maxDistanceBar's old progress.
        minSeek.setProgress(min);
        maxDistanceBar.setProgress(max);
        //recuperamos textos
        mTxtPlace.setText(myViewModel.placeFilter);
        mTxtSearch.setText(myViewModel.nameFilter);
        //spinner
        Spinner spinner = findViewById(R.id.type_spinner);
        PlanSpinnerAdapter adapter = new PlanSpinnerAdapter(this, myViewModel.spinnerItems, 0);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
        // If restoring the saved index throws, the spinner falls back to position 0, which
        // onItemSelected treats as no type filter.
        try {
            spinner.setSelection(myViewModel.selectedIndex);
        } catch (Exception ex) {
            spinner.setSelection(0);
        }
        TextWatcher mTextEditorWatcher = new SwitchingTextWatcher(this, 9);
        mTxtTag.addTextChangedListener(mTextEditorWatcher);
        //listener
        list.setAdapter(myViewModel.listAdapter);
        list.setOnItemClickListener(this);
        list.setOnScrollListener(scrollListener);
        //start with no selection
        selectedItem = null;
        progDialog = new TaggedValue3(this,8);
        setupReviewPrompt();
        initAdBanner();
        WorkoutUtils.create(this).showLoadingOnUiThread();
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        myViewModel.selectedIndex = i;
        // Position 0 is the no-filter entry, so positions shift down by one into typeKeys, e.g.
        // position 2 selects typeKeys[1]. An empty selectedType leaves the type condition out of
        // the query.
        if (i > 0) {
            //el primer item es ignorado
            myViewModel.selectedType = myViewModel.typeKeys[i - 1];
        } else
            myViewModel.selectedType = "";
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public final void onPrimaryAction() {
        if (!myViewModel.panelOpen) {
            //si hay resultados volvemos al origen de la lista
            if (myViewModel.getItemCount() > 0) {
                // setSelection(0) moves the ListView back to its first row before the panel
                // reopens.
                list.setSelection(0); //scrollTop
            }
            myViewModel.panelOpen = true;
            filterView.setVisibility(View.VISIBLE);
            minimizedView.setVisibility(View.GONE);
        } else {
            collapseFilterPanel();
        }
    }

    public final void collapseFilterPanel() {
        myViewModel.panelOpen = false;
        filterView.setVisibility(View.GONE);
        minimizedView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void handleBackPress() {
        // Clears queryActive, then returns to the caller named by CALLER_ACTIVITY or opens
        // Activity_WorkoutFilter. The finish() below runs on every path, even after a reported
        // exception.
        try {
            if (myViewModel != null) {
                myViewModel.queryActive = false;
            }
            if (getIntent().hasExtra("CALLER_ACTIVITY")) {
                navigateBack(false);
            } else {
                Intent intent = new Intent(getApplicationContext(), Activity_WorkoutFilter.class);
                startActivity(intent);
                finish();
            }
        } catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);
        }
        finish();
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The downloading toast appears on every tap, before the premium check runs.
        ToastHelper.getInstance().showToast(getApplicationContext(), R.raw.downloading);
        //guardiamos referencia al item seleccionado
        TrainingPlan plan = (TrainingPlan) adapterView.getItemAtPosition(i);
        // When isPremiumOrBeer() is false, the premium prompt is shown and nothing is downloaded.
        if (!PreferencesHelper.getInstance().isPremiumOrBeer()) {
            DialogHelper.showPremiumPrompt(this, 10);
        } else {
            TaggedValue3 helper = new TaggedValue3(this,8);
            helper.showDefaultProgress();
            // The plan's file name is made safe once and used both for the StorageHelper local
            // check and for the zip file name.
            String remoteName = FileNames.toSafeName(plan.fileName);
            StorageHelper storageHelper = new StorageHelper("plans", remoteName);
            String uuid = plan.uuid;
            ConsumeResponseListener listener = new ConsumeResponseListener(this, helper, plan, 1);
            //solo se descarga si no esta ya en local
            if (!storageHelper.existsLocally()) {
                // The remote folder is COMMUNITY_DIR, then the plan's uuid, then plans. The object
                // inside it is looked up by the local zip file's name, so the local and remote
                // copies share one name.
                StorageReference reference = FirebaseStorage.getInstance().getReference()
                        .child(StorageHelper.COMMUNITY_DIR).child(uuid).child("plans");
                File folder = new File(FileHandler.getInstance().getUserXmlDirPath());
                File zipFile = new File(ErrorLogger2.append(new StringBuilder().append(folder), File.separator,
                        remoteName, ".zip"));
                // The zip is written into the user XML directory. The success handler receives the
                // helper, the zip, that folder and the listener, while the failure handler
                // receives the zip.
                FileDownloadTask task = reference.child(zipFile.getName()).getFile(zipFile);
                TaskSuccessHandler2 successHandler = new TaskSuccessHandler2(storageHelper, zipFile, folder,
                        listener, this, 1);
                task.addOnSuccessListener(successHandler);
                task.addOnFailureListener(new FailureListener(1, zipFile, this));
            }
        }
    }


    @Override
    public final void showHelp() {
        DialogHelper.showHelpDialog(this, new String[]{getString(R.string.txt_tips_plans)});
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Both bars are read whatever moved, so minCount, maxCount and both labels always match
        // the bars.
        myViewModel.minCount = minSeek.getProgress();
        myViewModel.maxCount = maxDistanceBar.getProgress();

        minLabel.setText(String.valueOf(myViewModel.minCount));
        maxLabel.setText(String.valueOf(myViewModel.maxCount));
    }

    public void search(View view) {
        // Collapses the panel, then clears the cursor so the next query starts at the first page,
        // and saves the text filters from the fields.
        collapseFilterPanel();
        //offset and id's
        myViewModel.lastDocument = null;
        //guardamos los filtros
        myViewModel.nameFilter = mTxtSearch.getText().toString();
        myViewModel.placeFilter = mTxtPlace.getText().toString();
        //clear list
        myViewModel.results.clear();
        // Notifying after clearing results drops the old page from the list before the new one
        // arrives.
        myViewModel.notifyDataChanged();
        firstV = 0;
        // Resets the ListView paging state so counting restarts from zero for the new search.
        scrollListener.previousTotal = 0;
        scrollListener.currentPage = 0;
        queryCommunityPlans();
    }

    public final void queryCommunityPlans() {
        // Unlike the GPX screen there is no time throttle here, so every call builds and starts a
        // query; the progress dialog is only shown if it is not already on screen.
        Dialog dialog = (ProgressDialog) progDialog.extra;
        if (dialog == null || !dialog.isShowing()) {
            progDialog.showDefaultProgress();
        }
        TaskResultHandler2 handler = new TaskResultHandler2(this, 6);
        BatchWriter dao = FirestoreDao.getGarminInstance();
        PlansViewModel viewModel = myViewModel;
        TaggedValue3 progress = progDialog;
        try {
            // Only plans whose count is above 1 are listed, with the newest timestamp first.
            Query query = ((FirebaseFirestore) dao.firestore).collection("comunidad_vin").document("shared")
                    .collection("plans").whereGreaterThan(FieldPath.of("count"), 1).orderBy("timestamp", Query.Direction.DESCENDING);
            com.google.firebase.firestore.DocumentSnapshot lastDocument = viewModel.lastDocument;
            if (lastDocument != null) {
                // Continues after the last document of the previous page; a null cursor starts at
                // the top.
                query = query.startAfter(lastDocument);
            }
            if (!TextUtils.isEmpty(viewModel.selectedType)) {
                // The type is compared with the key string taken from typeKeys in onItemSelected.
                query = query.whereEqualTo("type", viewModel.selectedType);
            }
            int minCount = viewModel.minCount;
            if (minCount > 0) {
                // A minimum of 0 adds no lower bound; a minimum of 3 gives count >= 3 on top of
                // the fixed count > 1.
                query = query.whereGreaterThanOrEqualTo("count", minCount);
            }
            int maxCount = viewModel.maxCount;
            if (maxCount > 0) {
                // A maximum of 0 adds no upper bound; a maximum of 10 gives count <= 10.
                Integer maxValue = maxCount;
                FieldPath field = FieldPath.of("count");
                query = query.whereLessThanOrEqualTo(field, maxValue);
            }
            // Page size is 30; the handler and the progress helper are passed along for the
            // result.
            FirestoreDao.queryWithLimit(query, handler, progress, 30L);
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
