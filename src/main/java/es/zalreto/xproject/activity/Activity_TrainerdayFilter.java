/*
 * Lets the user set filters for a workout search (name, search text, training type and a duration
 * range in steps of 15) and browse the results page by page. All filter and result state lives in
 * a TrainerdayViewModel, so it survives recreation and onCreate restores the widgets from it.
 * search() clears the results, resets the scroll listener's paging and starts a StravaUpdateTask,
 * which fills the results. onPrimaryAction switches between the filter panel and the results
 * table, and tapping a result asks for confirmation before a ClickHandler acts on it.
 */
package es.zalreto.xproject.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import es.zalreto.xproject.R;

import java.lang.ref.WeakReference;

import unnamed.ActionDispatcher;
import unnamed.AuthHelper;
import unnamed.ClickHandler;
import unnamed.DialogHelper;
import unnamed.ErrorReporter2;
import unnamed.StravaUpdateTask;
import unnamed.SwitchingTextWatcher;
import unnamed.SyncState;
import unnamed.ToastHelper;
import unnamed.TrainerdayViewModel;
import unnamed.Workout;

public class Activity_TrainerdayFilter extends BaseActivity
        implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener {


    public EditText nameEdit;
    public EditText searchEdit;
    public TableLayout resultTable;
    public LinearLayout filterPanel;
    public ListView resultList;
    public static boolean filterChanged=false;
    public TextView maxValueText,minValueText;
    public SeekBar maxSeekBar,minSeekBar;
    /**
     * Holds the filters, the results adapter and the panel state across recreation.
     */
    public TrainerdayViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainerday_filter);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_679));
        setTitle(getString(R.string.trainerday_filter_title));

        this.searchEdit=findViewById(R.id.searchEdit);
        this.maxValueText =findViewById(R.id.textSecond);
        this.minValueText =findViewById(R.id.textFirst);
        this.minSeekBar =findViewById(R.id.seekbarFirst);
        this.maxSeekBar =findViewById(R.id.seekbarSecond);
        this.resultTable =findViewById(R.id.resultTable);
        this.filterPanel =findViewById(R.id.filterPanel);
        this.resultList =findViewById(R.id.workoutList);
        this.summaryText = findViewById(R.id.summaryText);

        NavigationBarView navigationView = findViewById(R.id.bottomNavigation_3f9);
        navigationView.setOnItemSelectedListener(item -> {
            new ActionDispatcher(Activity_TrainerdayFilter.this, 8).onNavigationItemSelected(item);
            return true;
        });

        // A provider built from this activity's store, default factory and default extras.
        ViewModelStore storeOwner = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras defaultExtras = getDefaultViewModelCreationExtras();
        ViewModelProvider viewModelProvider = new ViewModelProvider(storeOwner, factory, defaultExtras);

        // The key uses the prefix that ViewModelProvider gives its default key plus the qualified
        // class name, so this gets the same instance a plain get(Class) would return.
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(TrainerdayViewModel.class);
        String className = viewModelClass.getQualifiedName();
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }

        viewModel = (TrainerdayViewModel) viewModelProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className,
                viewModelClass
        );
        // When initialize returns true and results are not showing, the filter panel is shown;
        // otherwise the panels keep their state.
        if(viewModel.initialize(this) && !viewModel.showingResults) {
            showFilterPanel();
        }
        minSeekBar.setOnSeekBarChangeListener(this);
        maxSeekBar.setOnSeekBarChangeListener(this);
        // Copied first because the first setProgress fires onProgressChanged, which rewrites both
        // durations from the bars' current positions; maxValue keeps the stored maximum for the
        // second bar.
        int minValue=viewModel.minDuration;
        int maxValue=viewModel.maxDuration;
        // Progress is duration divided by 15: 90 gives 6; 100 also gives 6 and is then shown back
        // as 90, so restored durations round down to a multiple of 15.
        minSeekBar.setProgress(minValue/15);
        maxSeekBar.setProgress(maxValue/15);
        this.nameEdit=findViewById(R.id.nameEdit_713);
        nameEdit.setText(viewModel.nameFilter);
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.trainerday_zones,
                android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
        try {
            // A stored type outside the spinner's range falls back to the first entry.
            spinner.setSelection(viewModel.trainingType);
        } catch(Exception e) {
            spinner.setSelection(0);
        }
        // Watches the search field with mode 7.
        SwitchingTextWatcher filterTextWatcher = new SwitchingTextWatcher(this,7);
        searchEdit.addTextChangedListener(filterTextWatcher);
        resultList.setAdapter(viewModel.adapter);
        resultList.setOnItemClickListener(this);
        resultList.setOnScrollListener(scrollListener);
        setupReviewPrompt();

    }

    // Listener que controla el scroll sobre la lista de resultados
    public final SyncState scrollListener = new SyncState(this,0);

    /** Whether the last search page was full, so another may follow (set by StravaUpdateTask). */
    public static boolean hasMore;


    @Override
    public void showHelp(){
        String message = getString(R.string.trainerday_filter_message_564);
        DialogHelper.showHelpDialog(this,new String[]{message});
    }

    @Override
    public void handleBackPress() {
        try {

            if(viewModel!=null) {
                // Search flag is cleared on the view model before leaving.
                viewModel.searching = false;
            }
            if (getIntent().hasExtra("CALLER_ACTIVITY")) {
                navigateBack(false);
            } else {
                // With no caller, leaving opens the workout filter screen.
                Intent intent = new Intent(getApplicationContext(), Activity_WorkoutFilter.class);
                startActivity(intent);
                finish();
            }
        } catch(Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }
        // Runs after either branch and after an exception, so the screen closes in every case.
        finish();
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // do nothing
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // do nothing
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
                            int position, long id) {

        Context applicationContext = getApplicationContext();
        ToastHelper.getInstance().playSound(applicationContext,R.raw.main_toast);

        Workout selectedItem = (Workout) parent.getItemAtPosition(position);
        String message = getString(R.string.trainerday_filter_message, selectedItem.getName());
        // No cancel listener is given; ClickHandler in mode 2 receives the chosen workout for the
        // confirm button.
        ClickHandler listener = new ClickHandler(2,this,selectedItem);

        DialogHelper.showConfirmation(this, message, listener, null);
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                               long id) {
        // Only stores the index; nothing is searched until search() runs.
        viewModel.trainingType =position;

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // do nothing
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both bars are read whatever bar moved; a progress of 8 means a duration of 120.
        viewModel.minDuration =minSeekBar.getProgress()*15;
        viewModel.maxDuration =maxSeekBar.getProgress()*15;

        minValueText.setText(String.valueOf(viewModel.minDuration));
        maxValueText.setText(String.valueOf(viewModel.maxDuration));

    }

    /**
     * Takes a View, as a click handler does; the search runs in the background and returns at
     * once.
     */
    public void search(View view) {
        showFilterPanel();
        viewModel.clearResults();
        // Paging is reset so the scroll listener counts from page 0 of the new results.
        scrollListener.previousTotal=0;
        scrollListener.currentPage=0;
        // The task holds the activity only through a weak reference and receives no arguments.
        new StravaUpdateTask(
                this,
                new WeakReference<>(this),
                0
        ).execute2(new String[0]);
    }

    public void showFilterPanel() {
        viewModel.showingResults=false;
        resultTable.setVisibility(View.GONE);
        filterPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrimaryAction() {
        // Toggles: from the filter panel it shows the results table, otherwise it returns to the
        // filter panel.
        if (!viewModel.showingResults) {
            if(viewModel.getResultCount()>0) {
                // Jumps back to the first result when there are any.
                resultList.setSelection(0);
            }
            viewModel.showingResults=true;
            resultTable.setVisibility(View.VISIBLE);
            filterPanel.setVisibility(View.GONE);
        } else {
            showFilterPanel();
        }
    }


    /** Shows the search summary (StravaUpdateTask), at the top of the results. */
    public TextView summaryText;
}
