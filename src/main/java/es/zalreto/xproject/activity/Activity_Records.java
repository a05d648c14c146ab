/*
 * Shows the user's record list, with a bottom navigation bar and a menu of power views.
 * loadRecords replaces the list and adapter with a new list holding one placeholder RecordBox. It
 * then loads data off the main thread with RxJava and delivers the result on the main thread to a
 * ComponentFactory consumer. The list reloads on creation, on onDataLoaded, and on onResume when
 * the shared Vin.recordsChanged flag is set. The three power-related menu items appear only when
 * the power profile box has entries.
 */
package es.zalreto.xproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationBarView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.objectbox.model.FtpHistoryBeanBox;
import es.zalreto.xproject.objectbox.model.PowerProfileBeanBox;
import es.zalreto.xproject.objectbox.model.RecordBox;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import unnamed.ActionDispatcher;
import unnamed.BackgroundTask;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import unnamed.ComponentFactory;
import unnamed.DialogHelper;
import unnamed.ErrorConsumer;
import unnamed.RecordsAdapter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.ToastHelper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;

public class Activity_Records
  extends BaseActivity
{
  public static final int DEFAULT_VALUE = 0;
  /**
   * This list is replaced, not cleared, on every loadRecords call.
   */
  public FtpHistoryBeanBox records;
  public RecordsAdapter adapter;
  
  @Override
  public final void handleBackPress()
  {
    navigateBack(false);
  }
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_records);
    try
    {
      Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar_679);
      setSupportActionBar(toolbar);
      setTitle(getString(R.string.power_profile_box_data_set));
      NavigationBarView navigation = (NavigationBarView)findViewById(R.id.bottomNavigation_3f9);
      navigation.setSelectedItemId(R.id.action_records);
      navigation.setOnItemSelectedListener(new ActionDispatcher(this, 8));
      // loadRecords runs before the ad, review and premium steps, so if it fails, all later steps
      // are skipped and the alert is shown.
      loadRecords();
      initAdBanner();
      setupReviewPrompt();
      showPremiumAd(19);
    }
    catch (Exception e)
    {
      // Any failure in the setup above ends here with a single alert, and the activity stays open.
      DialogHelper.showMessage(this, getString(R.string.power_profile_alert));
    }
  }
  
  @Override
  public final boolean onCreateOptionsMenu(Menu paramMenu)
  {
    getMenuInflater().inflate(R.menu.records_menu, paramMenu);
    // All three items follow one visibility rule, which is applied each time the menu is built.
    if (!PowerProfileBeanBox.getInstance().isEmpty())
    {
      paramMenu.findItem(R.id.action_power_profile).setVisible(true);
      paramMenu.findItem(R.id.action_power_radar).setVisible(true);
      paramMenu.findItem(R.id.action_smart_target_a9).setVisible(true);
    }
    else
    {
      paramMenu.findItem(R.id.action_power_profile).setVisible(false);
      paramMenu.findItem(R.id.action_power_radar).setVisible(false);
      paramMenu.findItem(R.id.action_smart_target_a9).setVisible(false);
    }
    return true;
  }
  
  @Override
  public final void onDataLoaded()
  {
    try
    {
      // A reload that fails here is silently ignored, unlike in onCreate, which shows an alert.
      loadRecords();
    }
    catch (Exception localException) {}
  }
  
  @Override
  public final boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    int i = paramMenuItem.getItemId();
    if (i == R.id.action_power_profile)
    {
      startActivity(new Intent(getApplicationContext(), Activity_PowerProfile.class));
    }
    else if (i == R.id.action_power_radar)
    {
      startActivity(new Intent(getApplicationContext(), Activity_PowerRadar.class));
    }
    else if (i == R.id.action_smart_target_a9)
    {
      ToastHelper.getInstance().getClass();
      ToastHelper.playSound(this, R.raw.main_toast);
      // Only this item plays a sound before opening its screen. The intent carries no
      // CALLER_ACTIVITY extra, so Back in Activity_SmartTarget just finishes.
      startActivity(new Intent(this, Activity_SmartTarget.class));
    }
    // true is returned for every item, including unmatched ones, so no item falls through to
    // default handling.
    return true;
  }
  
  @Override
  public final void onResume()
  {
    super.onResume();
    if (Vin.recordsChanged)
    {
      // The flag is cleared before reloading, so one change causes exactly one reload.
      Vin.recordsChanged = false;
      loadRecords();
    }
  }
  
  @Override
  public final void showHelp()
  {
    DialogHelper.showHelpDialog(this, new String[] { getString(R.string.records_text), getString(R.string.records_text_4c8) });
  }
  
  public final void loadRecords()
  {
    records = new FtpHistoryBeanBox();
    // Index 0 holds an empty RecordBox before the background load starts.
    records.add(0, new RecordBox());
    adapter = new RecordsAdapter(this, (List)records);
    ((ListView)findViewById(R.id.records_view)).setAdapter(adapter);
    // fromCallable runs BackgroundTask on the io scheduler, and the result is observed on the
    // Android main thread, where views may be changed.
    Observable source = Observable.fromCallable(new BackgroundTask(this, 5)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    // Errors go to ErrorConsumer, while completion and subscription use no-op callbacks.
    LambdaObserver observer = new LambdaObserver(new ComponentFactory(this, 4), new ErrorConsumer(2), Functions.EMPTY_ACTION, Functions.emptyConsumer());
    source.subscribe(observer);
    // The observer is kept in taskQueue so it is tracked with the activity.
    taskQueue.add(observer);
  }
}
