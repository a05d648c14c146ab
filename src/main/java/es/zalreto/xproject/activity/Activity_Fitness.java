/*
 * Shows the recent workouts list and the fitness help. onCreate binds an adapter to the workouts
 * list and then loads data off the main thread: a BackgroundTask runs on the io scheduler and its
 * outcome is delivered on the main thread to FitnessCallback instances, with the observer kept in
 * taskQueue. onDataLoaded refills the shared list from FitParser and notifies the adapter. The
 * toolbar menu either reruns UpdateStatisticsTask or opens Activity_LambertList and closes this
 * screen.
 */
package es.zalreto.xproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;

import ir.mahdi.mzip.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.ActionDispatcher;
import unnamed.AuthHelper;
import unnamed.BackgroundTask;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import unnamed.DialogHelper;
import unnamed.FitParser;
import unnamed.FitnessCallback;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.ActionClickListener2;
import unnamed.ToastHelper;
import unnamed.UpdateStatisticsTask;
import unnamed.WorkoutListAdapter;
import io.reactivex.rxjava3.internal.functions.Functions;

public class Activity_Fitness extends BaseActivity {

	public static final int DEFAULT_CODE = 0;

	public WorkoutListAdapter adapter;
	/**
	 * Raw list shared with the adapter by reference; it must be changed in place and followed by
	 * notifyDataSetChanged.
	 */
	public ArrayList workouts;
	public NavigationBarView bottomNav;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fitness);

		Toolbar toolbar = (Toolbar) findViewById(R.id.workout_details_toolbar);
		setSupportActionBar(toolbar);

		setTitle(getString(R.string.title_train));

		bottomNav = findViewById(R.id.bottom_navigation);
		bottomNav.setSelectedItemId(R.id.action_health);
		bottomNav.setOnItemSelectedListener(new ActionDispatcher(this, 8));

		final ListView workoutsListView = (ListView) findViewById(R.id.recent_workouts);
		workouts = new ArrayList<>();
		adapter = new WorkoutListAdapter(this, workouts);
		workoutsListView.setAdapter(adapter);

		try {
			// The arguments are the next, error, complete and subscribe handlers: FitnessCallback
			// with 0 receives the result, with 1 the error, and completion and subscription do
			// nothing.
			LambdaObserver observer = new LambdaObserver(
					new FitnessCallback(this, 0),
					new FitnessCallback(this, 1), Functions.EMPTY_ACTION, Functions.emptyConsumer());
			Observable.fromCallable(new BackgroundTask(this, 3))
					.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(observer);
			taskQueue.add(observer);
            AuthHelper.checkUserActive(this);
			FloatingActionButton btn = findViewById(R.id.floatingActionButton);
			btn.setOnClickListener(new ActionClickListener2(this, 3));
            initAdBanner();
            setupReviewPrompt();
			showPremiumAd(20);
		} catch(Exception ex) {
			DialogHelper.showMessage(this, getString(R.string.error_exclamation) + ex);
			// The bottom bar's listener is already attached, so selecting the workouts item here
			// dispatches just like a tap.
			bottomNav.setSelectedItemId(R.id.action_workouts);
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_table, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Both ids are checked independently, and the method returns true for every item, handled
		// or not.
		int i = item.getItemId();
		if(i == R.id.action_refresh) {
			ToastHelper.getInstance().playSound(getApplicationContext(), R.raw.main_toast);
			UpdateStatisticsTask updateStatisticsTask = new UpdateStatisticsTask(new WeakReference<>(this));
			updateStatisticsTask.execute2(new String[0]);
		}
		if (i == R.id.action_lambert) {
			ToastHelper.getInstance().playSound(getApplicationContext(), R.raw.main_toast);
			Intent intent = new Intent(getApplicationContext(), Activity_LambertList.class);
			// 16 is passed as CALLER_ACTIVITY, and this screen finishes right after starting the
			// next one.
			intent.putExtra("CALLER_ACTIVITY", 16);
			startActivity(intent);
			finish();
		}
		return true;
	}

	@Override
	public final void showHelp() {
		DialogHelper.showHelpDialog(this, new String[] {
				getString(R.string.explain_fatigue) + "\n\n" + getString(R.string.explain_form),
				getString(R.string.fitness_pmc_body)
		});
	}

	public void toActivities(View view) {
		bottomNav.setSelectedItemId(R.id.action_workouts);
	}

	public void toCharts(View view) {
		bottomNav.setSelectedItemId(R.id.action_powercurve);
	}

	public void toWeekHistory(View view) {
		bottomNav.setSelectedItemId(R.id.action_week_history);
	}

	public void toFitness(View view) {

	}

	@Override
	public final void onDataLoaded() {
		try {
			// The list is cleared before the reload; if getWorkouts throws, the adapter is still
			// notified so it shows the now empty list.
			workouts.clear();
			workouts.addAll(FitParser.getInstance().getWorkouts(true));
			adapter.notifyDataSetChanged();
		} catch(Exception ex) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void handleBackPress() {
		navigateBack(false);
	}
}
