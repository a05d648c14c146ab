/*
 * Lists community workouts from Firestore and holds the search form that filters them by type,
 * name, description and a minimum and maximum time. The activity's fields and the
 * VinCommunityViewModel share the search state, so the filters, paging cursor and result adapter
 * outlive the activity. A search resets the view model's results and the paging counters, then
 * loadWorkouts builds one ordered, filtered page query of 20 documents. Tapping a workout either
 * opens it or asks to delete it, depending on openOnClick, which onLayoutReady sets and
 * onPrimaryAction clears.
 */
package es.zalreto.xproject.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import es.zalreto.xproject.R;
import es.zalreto.xproject.preferences.FavoritesHelper;

import java.io.File;
import java.io.IOException;

import unnamed.ActionDispatcher;
import unnamed.BatchWriter;
import unnamed.DateUtils;
import unnamed.ClickHandler;
import unnamed.DialogHelper;
import unnamed.ErrorReporter2;
import unnamed.FileHandler;
import unnamed.FirestoreDao;
import unnamed.MultiplayerCtrl;
import unnamed.SyncState;
import unnamed.TaggedValue3;
import unnamed.ToastHelper;
import unnamed.PlanSpinnerAdapter;
import unnamed.VinCommunityViewModel;
import unnamed.WorkoutUtils;
import unnamed.WorkoutsSuccessListener;
import unnamed.Workout;
import unnamed.SwitchingTextWatcher;

public class Activity_VinCom_Workouts extends BaseActivity implements AdapterView.OnItemClickListener,SeekBar.OnSeekBarChangeListener,AdapterView.OnItemSelectedListener
{
	public TaggedValue3 loader;
	public VinCommunityViewModel viewModel;
	public int pageIndex;
	public EditText nameEdit;
	public EditText descriptionEdit;
	public EditText filterEdit;
	public TextView maxTimeLabel;
	public TextView minTimeLabel;
	public SeekBar minTimeSeekBar;
	public SeekBar maxTimeSeekBar;
	public TableLayout resultsTable;
	public LinearLayout loadingLayout;
	public ListView workoutList;

	/**
	 * Time in milliseconds when the last page query started; loadWorkouts refuses to run again
	 * within 3 seconds of it, and setting it to 0 lets the next call through.
	 */
	public long lastQueryTime = 0;

	public static boolean sDebugFlag = false;

	/**
	 * Paging state for the workout list's scroll listener; search zeroes its page counters so
	 * scrolling starts again from the first page.
	 */
	public final SyncState scrollListener = new SyncState(this,2);
	
	@Override
	public final void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
		this.setContentView(R.layout.list_filter_vin_com);
		
		final androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		setTitle(getString(R.string.local)+" "+getString(R.string.workouts_vin_community));
		
		this.nameEdit = findViewById(R.id.name);
		this.descriptionEdit = findViewById(R.id.description);
		this.filterEdit = findViewById(R.id.filterEdit);
		this.maxTimeLabel = findViewById(R.id.maxTimeLabel);
		this.minTimeLabel = findViewById(R.id.minTimeLabel);
		this.minTimeSeekBar = findViewById(R.id.minTimeSeekBar);
		this.maxTimeSeekBar = findViewById(R.id.maxTimeSeekBar);
		this.resultsTable = findViewById(R.id.resultsTable);
		this.loadingLayout = findViewById(R.id.loadingLayout);
		this.workoutList = findViewById(R.id.workouts);
		
    	final NavigationBarView bottomNav = findViewById(R.id.bottom_nav_bar);
    	bottomNav.setOnItemSelectedListener(new ActionDispatcher(this, 8));

	    this.viewModel = new ViewModelProvider(this).get(VinCommunityViewModel.class);

	    // The search form is closed for the list only when attach succeeds and a search closed it
	    // before (the form is open at the first start, as on the community plans screen).
	    if (this.viewModel.attach(this) && !this.viewModel.resultsShown)
	    {
	    	this.showList();
	    }
	    
		// The listeners are attached before the stored progress is applied, so onProgressChanged
		// refreshes the labels and view model whenever setProgress changes a bar.
		this.minTimeSeekBar.setOnSeekBarChangeListener(this);
		this.maxTimeSeekBar.setOnSeekBarChangeListener(this);
		
		int minTime = this.viewModel.minTime;
		int maxTime = this.viewModel.maxTime;
		// Each seek bar step is 15 time units, so a stored minTime of 45 gives progress 3, and
		// onProgressChanged multiplies back by 15.
		this.minTimeSeekBar.setProgress(minTime/15);
		this.maxTimeSeekBar.setProgress(maxTime/15);
		this.descriptionEdit.setText(this.viewModel.description);
		this.nameEdit.setText(this.viewModel.name);
		
		Spinner spinner = findViewById(R.id.types);
        spinner.setAdapter(new PlanSpinnerAdapter(this, viewModel.types, 0));
        spinner.setOnItemSelectedListener(this);
        
        try
        {
        	// If the stored type index is not valid for the adapter, the first entry is selected
        	// instead.
        	spinner.setSelection(this.viewModel.selectedType);
        }
        catch (Exception e)
        {
        	spinner.setSelection(0);
        }
		 
		SwitchingTextWatcher textWatcher = new SwitchingTextWatcher(this,10);
		
		this.filterEdit.addTextChangedListener(textWatcher);
		
		// The adapter comes from the view model, so rows already loaded stay in the list after the
		// activity is recreated.
		this.workoutList.setAdapter(this.viewModel.adapter);
		
		this.workoutList.setOnItemClickListener(this);
		this.workoutList.setOnScrollListener(this.scrollListener);
		this.loader = new TaggedValue3(this,8);
		
		this.showStartupHelp();
		
		this.onUserUpdated();
		
		WorkoutUtils.create(this).showLoadingOnUiThread();
	}
	
	@Override
    public final void onLayoutReady()
	{
        // Clicks open workouts in this mode, and the search state is rebuilt as in search, but the
        // scroll listener's counters are kept and the session list is read instead of calling
        // loadWorkouts.
        this.viewModel.openOnClick = true;

        this.showList();

        FileHandler.getInstance().deleteFiles(new File(FileHandler.getInstance().getRecordsDirPath()));

        this.viewModel.description = this.descriptionEdit.getText().toString();
        this.viewModel.name = this.nameEdit.getText().toString();
        this.viewModel.resetResults();

        this.lastQueryTime = 0;
        this.pageIndex = 0;

        this.loader.showDefaultProgress();

        MultiplayerCtrl.getMisterVinInstance().readSessionList(this.loader, new WorkoutsSuccessListener(this,1));
    }

	@Override
	public final void showHelp()
	{
		String message = this.getString(R.string.help_7);

		DialogHelper.showHelpDialog(this, new String[]{message});
	}

	@Override
    public final void handleBackPress()
	{
        try
        {
            if (this.viewModel!=null)
            {
                // Marks the view model inactive before leaving so it stops acting for this screen.
                this.viewModel.active = false;
            }

            // Screens that pass CALLER_ACTIVITY are returned to; otherwise the workout filter
            // screen is started.
            if (this.getIntent().hasExtra("CALLER_ACTIVITY"))
            {
                this.navigateBack(false);
            }
            else
            {
                Intent intent = new Intent(this.getApplicationContext(), Activity_WorkoutFilter.class);
                startActivity(intent);
                this.finish();
            }
        }
        catch (Exception ex)
        {
            ErrorReporter2.getInstance().report(ex);
        }
        
        // Runs even when navigation throws, so the screen always closes.
        this.finish();
    }
	
	@Override
	public final void onPrimaryAction()
	{
		// From here on, tapping a workout asks to delete it instead of opening it; the call then
		// toggles between the result table and the list view.
		this.viewModel.openOnClick = false;
		
		if (!this.viewModel.resultsShown)
		{
			if (this.viewModel.getCount()>0)
			{
				// Scrolls back to the first row whenever the result table is shown and the list
				// has items.
				this.workoutList.setSelection(0);
			}
			
			this.viewModel.resultsShown = true;
			this.resultsTable.setVisibility(View.VISIBLE);
			this.loadingLayout.setVisibility(View.GONE);
		}
		else
		{
			this.showList();
		}
	}
	
	public void search(View view)
	{
		this.showList();

		FileHandler.getInstance().deleteFiles(new File(FileHandler.getInstance().getRecordsDirPath()));
		
		this.viewModel.description = this.descriptionEdit.getText().toString();
		this.viewModel.name = this.nameEdit.getText().toString();
		this.viewModel.resetResults();
		
		this.lastQueryTime = 0;
    	this.pageIndex = 0;
    	
    	// Without this reset the scroll listener would go on counting pages from the previous
    	// search.
    	this.scrollListener.currentPage = 0;
    	this.scrollListener.previousTotal = 0;
    	
    	this.loadWorkouts();
	}
	
	public final void showList()
	{
		// Keeps resultsShown matching what is visible; onPrimaryAction reads it to decide which
		// way to toggle.
		this.viewModel.resultsShown = false;
		this.resultsTable.setVisibility(View.GONE);
		this.loadingLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long id)
	{
		ToastHelper.getInstance().showToast(this.getApplicationContext(), R.raw.main_toast);
		
		final Workout workout = (Workout)adapterView.getItemAtPosition(pos);
		
		// The same row tap either opens the workout, carrying its notes, name and file name, or
		// confirms its deletion.
		if (this.viewModel.openOnClick)
		{
			ToastHelper.getInstance().showToast(this, R.raw.main_toast);

			Intent intent = new Intent(this, Activity_Workout.class);
			
			intent.putExtra("MULTIPLAYER", workout.notes);
			intent.putExtra("NAME", workout.getName());
			intent.putExtra("WORKOUT", workout.getFileName());
			intent.putExtra("GPS", true);
			intent.putExtra("CALLER_ACTIVITY", 21);
	        this.startActivity(intent);
		}
		else
		{
			String message = this.getString(R.string.delete_confirm, workout.getName());
			
			DialogHelper.showConfirmDialog(this,
					message,
					new ClickHandler(3,this,workout),
					null
					);
		}
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view, int pos,long id)
	{
		// The spinner position is the type index; loadWorkouts filters on it only when it is above
		// 0.
		this.viewModel.selectedType = pos;
	}
	
	@Override
	public final void onNothingSelected(AdapterView<?> adapterView)
	{
		
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
	{
		// Both values are read from the bars on every change, whichever bar moved; progress 4
		// gives 60.
		this.viewModel.minTime = this.minTimeSeekBar.getProgress() * 15;
		this.viewModel.maxTime = this.maxTimeSeekBar.getProgress() * 15;
				
		this.minTimeLabel.setText(String.valueOf(this.viewModel.minTime));
		this.maxTimeLabel.setText(String.valueOf(this.viewModel.maxTime));
	}
	
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar)
	{
	}
	
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar)
	{
	}

	/**
	 * Copies a file of the records directory to the given destination file
	 * 
	 */
	public final void exportFile(File dstFile, String srcFileName) 
	{
	    File srcFile;
	    
        try 
        {
            // The source is always looked up in the records directory under the given name; a
            // failed copy shows the error text followed by the exception.
            srcFile = new File(FileHandler.getInstance().getRecordsDirPath()+File.separator+srcFileName);
	    	
	    	FileHandler.copyFile(srcFile, dstFile);
	    	
	    	DialogHelper.showMessage(this, this.getString(R.string.exported_ok));
	    } 
	    catch (Exception e) 
	    {
	    	DialogHelper.showMessage(this, this.getString(R.string.error)+e);
	    }

	}

	public final boolean loadWorkouts()
	{
		// Throttle: with lastQueryTime 10000 and now 12500, 13000 > 12500, so no query is sent and
		// false is returned.
		if (this.lastQueryTime+3000>DateUtils.currentTimeMillis())
		{
			return false;
		}

		this.lastQueryTime = DateUtils.currentTimeMillis();
		com.google.firebase.firestore.DocumentSnapshot querySnapshot = null;

		// The loader's progress dialog is reused; a new one is shown only when none is visible.
		ProgressDialog pd = (ProgressDialog)this.loader.extra;

		if (pd==null || !pd.isShowing())
		{
			this.loader.showDefaultProgress();
		}

		FavoritesHelper.getInstance().setVinCommunityViewModel(viewModel);

		WorkoutsSuccessListener listener = new WorkoutsSuccessListener(this,0);
		 
		BatchWriter wm = FirestoreDao.getGarminInstance();
		VinCommunityViewModel vm = this.viewModel;
		TaggedValue3 loader = this.loader;
		
		try 
		{
			// Results are ordered by time ascending, then by newest timestamp, which defines the
			// paging cursor.
			Query query = ((FirebaseFirestore)wm.firestore).collection("comunidad_vin")
					.document("shared")
					.collection("workouts")
					.orderBy(FieldPath.of("time"), Query.Direction.ASCENDING)
					.orderBy("timestamp", Query.Direction.DESCENDING);
			
			// Continues after the last document of the previous page; after resetResults there is
			// none, so the first page is read.
			if ((querySnapshot = vm.lastDocument)!=null)
			{
				query = query.startAfter(querySnapshot);
			}

			if (vm.selectedType>0)
			{
				// The type is matched as text, so index 2 is compared with "2".
				query = query.whereEqualTo("type", ""+vm.selectedType);
			}

			if (vm.minTime>0)
			{
				// Both time bounds are multiplied by 60 before comparison; minTime 30 gives a
				// bound of 1800, and a bound of 0 is not applied.
				query = query.whereGreaterThanOrEqualTo("time", vm.minTime*60);
			}

			if (vm.maxTime>0)
			{
				Integer maxSeconds = vm.maxTime*60;
				query = query.whereLessThanOrEqualTo(FieldPath.of("time"), maxSeconds);
			}

			// Requests at most 20 documents; the listener receives the page and the loader holds
			// the progress dialog.
			FirestoreDao.queryWithLimit(query, listener, loader, 20L);
		}
		catch (Exception ex)
		{
			ErrorReporter2.getInstance().report(ex);
		}

		// True means a query was attempted, even if building it threw and the error was only
		// reported.
		return true;
	}
}
