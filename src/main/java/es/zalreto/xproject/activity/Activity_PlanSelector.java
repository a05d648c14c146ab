/*
 * Lists plans for the user to pick one and hands the pick back to the caller. onCreate sets up the
 * navigation bar, toolbar and a filter text watcher, then loads the plan list off the main thread.
 * A tap handled by onItemClick ends the activity with the chosen plan's file name as its result.
 */
package es.zalreto.xproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;


import com.google.android.material.navigation.NavigationBarView;

import es.zalreto.xproject.R;

import unnamed.ActionDispatcher;
import unnamed.BackgroundTask;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import unnamed.MultiplayerSessionAdapter;
import unnamed.PlanLoadCallback;
import unnamed.SwitchingTextWatcher;
import unnamed.ToastHelper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.TrainingPlan;
import io.reactivex.rxjava3.internal.functions.Functions;

/**
 * Activity allowing selection of plans
 */
public class Activity_PlanSelector extends BaseActivity implements AdapterView.OnItemClickListener {

  public static final int RESULT_PLAN_CODE = 0;
  public MultiplayerSessionAdapter planList;

  /**
   * The plan list is loaded on the IO scheduler and delivered on the UI scheduler to
   * PlanLoadCallback 0 on success or 1 on error. The observer is kept in taskQueue.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_plan_selector);
    NavigationBarView drawer = findViewById(R.id.navigationDrawer);
    drawer.setOnItemSelectedListener(new ActionDispatcher(this, 8));
    Toolbar toolbar = findViewById(R.id.anim_toolbar);
    setSupportActionBar(toolbar);
    setTitle(getString(R.string.plans_selectorTitle));
    EditText editText = findViewById(R.id.edit_activitySelectorFilter);
    editText.addTextChangedListener(new SwitchingTextWatcher(this, 6));
    BackgroundTask task = new BackgroundTask(this, 4);
    // fromCallable runs the BackgroundTask only once subscribed, so loading starts at the
    // subscribe call below.
    Observable single = Observable.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    PlanLoadCallback onSuccess = new PlanLoadCallback(this, 0);
    PlanLoadCallback onError = new PlanLoadCallback(this, 1);
    LambdaObserver observer = new LambdaObserver(onSuccess, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    single.subscribe(observer);
    taskQueue.add(observer);
    hideSecondaryButtons();
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View clickedView, int position, long id) {
    ToastHelper.getInstance().showToast(getApplicationContext(), R.raw.click);
    // The tapped item is cast to TrainingPlan, so the adapter must hold TrainingPlan entries; its
    // fileName goes back under the PLANS extra with RESULT_OK before the activity closes.
    TrainingPlan workout = (TrainingPlan) adapterView.getItemAtPosition(position);
    Intent returnIntent = new Intent();
    returnIntent.putExtra("PLANS", workout.fileName);
    setResult(RESULT_OK, returnIntent);
    finish();
  }
}
