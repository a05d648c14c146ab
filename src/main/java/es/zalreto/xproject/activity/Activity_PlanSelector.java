package es.zalreto.xproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.d;

import es.zalreto.xproject.R;

import unnamed.ActionDispatcher;
import unnamed.AsyncSingle;
import unnamed.BackgroundTask;
import unnamed.CallableAsyncSingle;
import unnamed.CallbackObserver;
import unnamed.MultiplayerSessionAdapter;
import unnamed.PlanLoadCallback;
import unnamed.SwitchingTextWatcher;
import unnamed.ToastHelper;
import unnamed.UiSchedulers;
import unnamed.WorkerSchedulers;
import unnamed.Workout2;

/**
 * Activity allowing selection of plans
 */
public class Activity_PlanSelector extends BaseActivity implements AdapterView.OnItemClickListener {

  public static final int RESULT_PLAN_CODE = 0;
  public MultiplayerSessionAdapter planList;

  /**
   * The plan list is loaded on the IO scheduler and delivered on the UI scheduler to
   * PlanLoadCallback 0 on success or 1 on error. The observer is kept in disposables.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_plan_selector);
    d drawer = findViewById(R.id.navigationDrawer);
    drawer.setOnItemSelectedListener(new ActionDispatcher(this, 8));
    Toolbar toolbar = findViewById(R.id.anim_toolbar);
    setSupportActionBar(toolbar);
    setTitle(getString(R.string.plans_selectorTitle));
    EditText editText = findViewById(R.id.edit_activitySelectorFilter);
    editText.addTextChangedListener(new SwitchingTextWatcher(this, 6));
    BackgroundTask task = new BackgroundTask(this, 4);
    AsyncSingle single = new CallableAsyncSingle(task).subscribeOn(WorkerSchedulers.IO).observeOn(UiSchedulers.getScheduler());
    PlanLoadCallback onSuccess = new PlanLoadCallback(this, 0);
    PlanLoadCallback onError = new PlanLoadCallback(this, 1);
    CallbackObserver observer = new CallbackObserver(onSuccess, onError);
    single.subscribe(observer);
    disposables.add(observer);
    hideSecondaryButtons();
  }

  /**
   * Returns the clicked plan's file name under "PLANS" with RESULT_OK and closes the selector.
   */
  @Override
  public final void onItemClick(AdapterView<?> adapterView, View clickedView, int position, long id) {
    ToastHelper.getInstance().showToast(getApplicationContext(), R.raw.click);
    Workout2 workout = (Workout2) adapterView.getItemAtPosition(position);
    Intent returnIntent = new Intent();
    returnIntent.putExtra("PLANS", workout.fileName);
    setResult(RESULT_OK, returnIntent);
    finish();
  }
}
