package es.zalreto.xproject.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntro;
import com.github.appintro.AppIntroFragment;
import com.github.appintro.model.SliderPage;

import es.zalreto.xproject.R;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Calendar;

import unnamed.AppreciationDeleteListener;
import unnamed.DateUtils;
import unnamed.DialogHelper;
import unnamed.ActionClickListener2;
import unnamed.ErrorReporter2;

/**
 * Premium slider with two modes, chosen by the "TYPE" extra. "PREMIUM_REMINDER" shows one slide
 * with the expiration date; any other value, or none, shows the five-slide intro. Both modes store
 * when to show themselves next.
 */
public class Activity_PremiumIntro
  extends AppIntro
{
  /**
   * The first int is the background color resource and the second is the title and description
   * color. The image depends only on whether the text color is 2131099766.
   */
  public static SliderPage createSlide(int paramInt1, int paramInt2, String paramString1, String paramString2)
  {
    SliderPage localSliderPage = new SliderPage();
    localSliderPage.setTitle(paramString1);
    localSliderPage.setTitleTypefaceFontRes(2131296256);
    localSliderPage.setDescription(paramString2);
    if (paramInt2 == 2131099766) {
      localSliderPage.setImageDrawable(2131231959);
    } else {
      localSliderPage.setImageDrawable(2131231960);
    }
    localSliderPage.setBackgroundColorRes(paramInt1);
    localSliderPage.setTitleColorRes(paramInt2);
    localSliderPage.setDescriptionColorRes(paramInt2);
    return localSliderPage;
  }
  
  public void goShop(View paramView)
  {
    // This is -1 when the activity was started without CALLER_ACTIVITY. The value is passed on to
    // the listener unchanged.
    int caller = getIntent().getIntExtra("CALLER_ACTIVITY", -1);
    try
    {
      View dialogView = getLayoutInflater().inflate(2131558663, null);
      ((Button)dialogView.findViewById(2131362900)).setOnClickListener(new AppreciationDeleteListener(caller, 1, this));
      Button button = (Button)dialogView.findViewById(2131363549);
      button.setVisibility(View.VISIBLE);
      button.setOnClickListener(new ActionClickListener2(this, 17));
      AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, 2132017156)).setTitle(getString(2131953036)).setView(dialogView).setCancelable(false).setNegativeButton(2131952190, null).create();
      // Showing a dialog for a finishing activity fails, so the dialog is built but not shown
      // then.
      if (!isFinishing()) {
        DialogHelper.showDialog(dialog);
      }
    }
    catch (Exception e)
    {
      // Any failure while building the dialog is only reported, and no dialog appears.
      ErrorReporter2.getInstance().report(e);
    }
  }
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // the Shop button (goShop) over the slides, in both modes
    addContentView(getLayoutInflater().inflate(R.layout.premium_intro_shop, null), new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    Calendar localCalendar = Calendar.getInstance();
    if ("PREMIUM_REMINDER".equals(getIntent().getStringExtra("TYPE")))
    {
      String expirationDate = DateUtils.formatDate(PreferencesHelper.getInstance().getExpirationBeerDate());
      addSlide(AppIntroFragment.createInstance(createSlide(2131099755, 2131099766, getString(2131953036), getString(2131952113, new Object[] { expirationDate }))));
      // next reminder one day later
      localCalendar.add(5, 1);
      FavoritesHelper.getInstance().setLastRefresh("PREMIUM_REMINDER", localCalendar.getTimeInMillis());
    }
    else
    {
      addSlide(AppIntroFragment.createInstance(createSlide(2131099755, 2131099766, getString(2131953036), getString(2131952108))));
      addSlide(AppIntroFragment.createInstance(createSlide(2131099739, 2131099730, getString(2131952114), getString(2131952109))));
      addSlide(AppIntroFragment.createInstance(createSlide(2131099774, 2131099730, getString(2131952115), getString(2131952110))));
      addSlide(AppIntroFragment.createInstance(createSlide(2131099752, 2131099730, getString(2131952116), getString(2131952111))));
      addSlide(AppIntroFragment.createInstance(createSlide(2131099754, 2131099766, getString(2131952117), getString(2131952112))));
      // next intro in five to nine days
      localCalendar.add(5, (int)(Math.random() * 5.0D + 5.0D));
      FavoritesHelper.getInstance().setLastRefresh("PREMIUM_ADD", localCalendar.getTimeInMillis());
    }
  }
  
  @Override
  public final void onDonePressed(Fragment paramFragment)
  {
    super.onDonePressed(paramFragment);
    // Done and Skip both close the slider without any other action.
    finish();
  }
  
  @Override
  public final void onResume()
  {
    super.onResume();
    if ("PREMIUM_REMINDER".equals(getIntent().getStringExtra("TYPE"))) {
      findViewById(2131363254).setVisibility(View.VISIBLE);
    }
    findViewById(2131362362).setVisibility(View.GONE);
  }
  
  @Override
  public final void onSkipPressed(Fragment paramFragment)
  {
    super.onSkipPressed(paramFragment);
    finish();
  }
}
