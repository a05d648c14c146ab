package es.zalreto.xproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationBarView;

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

/**
 * Lists records and reloads them whenever Vin.recordsChanged has been set while away.
 */
public class Activity_Records
  extends BaseActivity
{
  public static final int DEFAULT_VALUE = 0;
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
    setContentView(2131558478);
    try
    {
      Toolbar toolbar = (Toolbar)findViewById(2131363449);
      setSupportActionBar(toolbar);
      setTitle(getString(2131952374));
      NavigationBarView navigation = (NavigationBarView)findViewById(2131362809);
      navigation.setSelectedItemId(2131361953);
      navigation.setOnItemSelectedListener(new ActionDispatcher(this, 8));
      loadRecords();
      initAdBanner();
      setupReviewPrompt();
      showPremiumAd(19);
    }
    catch (Exception e)
    {
      // A setup failure shows a generic message, and the activity stays open in whatever state it
      // reached.
      DialogHelper.showMessage(this, getString(2131951949));
    }
  }
  
  @Override
  public final boolean onCreateOptionsMenu(Menu paramMenu)
  {
    getMenuInflater().inflate(2131689486, paramMenu);
    // The three menu items are shown only when PowerProfileBeanBox has entries.
    if (!PowerProfileBeanBox.getInstance().isEmpty())
    {
      paramMenu.findItem(2131361950).setVisible(true);
      paramMenu.findItem(2131361952).setVisible(true);
      paramMenu.findItem(2131361961).setVisible(true);
    }
    else
    {
      paramMenu.findItem(2131361950).setVisible(false);
      paramMenu.findItem(2131361952).setVisible(false);
      paramMenu.findItem(2131361961).setVisible(false);
    }
    return true;
  }
  
  @Override
  public final void onDataLoaded()
  {
    try
    {
      loadRecords();
    }
    catch (Exception localException) {}
  }
  
  @Override
  public final boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    int i = paramMenuItem.getItemId();
    if (i == 2131361950)
    {
      startActivity(new Intent(getApplicationContext(), Activity_PowerProfile.class));
    }
    else if (i == 2131361952)
    {
      startActivity(new Intent(getApplicationContext(), Activity_PowerRadar.class));
    }
    else if (i == 2131361961)
    {
      ToastHelper.getInstance().getClass();
      ToastHelper.playSound(this, 2131886588);
      startActivity(new Intent(this, Activity_SmartTarget.class));
    }
    // Returns true for every item, including ids not handled above.
    return true;
  }
  
  @Override
  public final void onResume()
  {
    super.onResume();
    // The flag is cleared before reloading, so one change causes one reload.
    if (Vin.recordsChanged)
    {
      Vin.recordsChanged = false;
      loadRecords();
    }
  }
  
  @Override
  public final void showHelp()
  {
    DialogHelper.showHelpDialog(this, new String[] { getString(2131952839), getString(2131952840) });
  }
  
  public final void loadRecords()
  {
    // Each load builds a new list and adapter. The list starts with one blank RecordBox at index 0
    // before the background result arrives.
    records = new FtpHistoryBeanBox();
    records.add(0, new RecordBox());
    adapter = new RecordsAdapter(this, (List)records);
    ((ListView)findViewById(2131363126)).setAdapter(adapter);
    // The work runs on the background pool, and the result is delivered on the UI scheduler.
    Observable source = Observable.fromCallable(new BackgroundTask(this, 5)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    LambdaObserver observer = new LambdaObserver(new ComponentFactory(this, 4), new ErrorConsumer(2), Functions.EMPTY_ACTION, Functions.emptyConsumer());
    source.subscribe(observer);
    // The observer is kept in taskQueue so it is tracked with the activity.
    taskQueue.add(observer);
  }
}
