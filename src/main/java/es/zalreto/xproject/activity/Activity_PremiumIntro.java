/*
 * Shows a paged premium-feature intro in one of two modes, chosen by the TYPE intent extra: a
 * single reminder slide that includes the formatted expiration date, or a five-slide feature tour.
 * Both modes lay a Shop button over the slides. Its goShop handler opens a non-cancelable dialog
 * tied to the CALLER_ACTIVITY extra. onCreate also stores a future timestamp under a key for the
 * chosen mode, and pressing Done or Skip closes the activity.
 */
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

public class Activity_PremiumIntro
  extends AppIntro
{
  /**
   * Builds one slide, with the title and description sharing the text colour paramInt2. That
   * colour also picks the image: exactly speed4_power_line_color gets the first drawable, and any
   * other colour gets the _4d8 drawable. paramInt1 is the background colour resource.
   */
  public static SliderPage createSlide(int paramInt1, int paramInt2, String paramString1, String paramString2)
  {
    SliderPage localSliderPage = new SliderPage();
    localSliderPage.setTitle(paramString1);
    localSliderPage.setTitleTypefaceFontRes(R.font.chart_font);
    localSliderPage.setDescription(paramString2);
    if (paramInt2 == R.color.speed4_power_line_color) {
      localSliderPage.setImageDrawable(R.drawable.premium_intro_image_drawable);
    } else {
      localSliderPage.setImageDrawable(R.drawable.premium_intro_image_drawable_4d8);
    }
    localSliderPage.setBackgroundColorRes(paramInt1);
    localSliderPage.setTitleColorRes(paramInt2);
    localSliderPage.setDescriptionColorRes(paramInt2);
    return localSliderPage;
  }
  
  public void goShop(View paramView)
  {
    // -1 is the value used when the extra is absent, and it is passed unchanged to the first
    // dialog button's listener.
    int caller = getIntent().getIntExtra("CALLER_ACTIVITY", -1);
    try
    {
      View dialogView = getLayoutInflater().inflate(R.layout.premium_intro_dialog, null);
      ((Button)dialogView.findViewById(R.id.premium_intro_view_454)).setOnClickListener(new AppreciationDeleteListener(caller, 1, this));
      Button button = (Button)dialogView.findViewById(R.id.button_6dd);
      button.setVisibility(View.VISIBLE);
      button.setOnClickListener(new ActionClickListener2(this, 17));
      // setCancelable(false) stops Back and outside taps from closing the dialog, so it closes
      // through its buttons. The negative button has no listener and only dismisses.
      AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.workout_filter_filter_dialog)).setTitle(getString(R.string.premium_intro_title)).setView(dialogView).setCancelable(false).setNegativeButton(R.string.premium_intro_negative_button, null).create();
      // Showing a dialog on an activity that is finishing can fail because its window is going
      // away, so the dialog is skipped in that case.
      if (!isFinishing()) {
        DialogHelper.showDialog(dialog);
      }
    }
    catch (Exception e)
    {
      // Any failure while inflating or wiring the dialog is reported instead of crashing, and no
      // dialog appears.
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
    // onResume repeats this same TYPE test, so both places must use the same reminder key.
    if ("PREMIUM_REMINDER".equals(getIntent().getStringExtra("TYPE")))
    {
      // The stored expiration date is formatted here and then passed as the format argument of the
      // description string.
      String expirationDate = DateUtils.formatDate(PreferencesHelper.getInstance().getExpirationBeerDate());
      addSlide(AppIntroFragment.createInstance(createSlide(2131099755, 2131099766, getString(2131953036), getString(2131952113, new Object[] { expirationDate }))));
      // next reminder one day later
      localCalendar.add(5, 1);
      // The reminder's timestamp is stored under its own key, separate from the tour's PREMIUM_ADD
      // key. Field 5 is Calendar.DATE, so the date moves forward by whole days from now.
      FavoritesHelper.getInstance().setLastRefresh("PREMIUM_REMINDER", localCalendar.getTimeInMillis());
    }
    else
    {
      addSlide(AppIntroFragment.createInstance(createSlide(R.color.premium_intro_slide_6b, R.color.speed4_power_line_color, getString(R.string.premium_intro_title), getString(R.string.premium_intro_slide))));
      addSlide(AppIntroFragment.createInstance(createSlide(R.color.premium_intro_slide, R.color.progress_line_data_color, getString(R.string.premium_intro_slide_1f2), getString(R.string.premium_intro_slide_1ed))));
      addSlide(AppIntroFragment.createInstance(createSlide(R.color.premium_intro_slide_7e, R.color.progress_line_data_color, getString(R.string.premium_intro_slide_1f3), getString(R.string.premium_intro_slide_1ee))));
      addSlide(AppIntroFragment.createInstance(createSlide(R.color.premium_intro_slide_68, R.color.progress_line_data_color, getString(R.string.premium_intro_slide_1f4), getString(R.string.premium_intro_slide_1ef))));
      addSlide(AppIntroFragment.createInstance(createSlide(R.color.premium_intro_slide_6a, R.color.speed4_power_line_color, getString(R.string.premium_intro_slide_1f5), getString(R.string.premium_intro_slide_1f0))));
      // next intro in five to nine days
      localCalendar.add(5, (int)(Math.random() * 5.0D + 5.0D));
      // Example: if Math.random() returns 0.73, then 0.73 * 5 + 5 = 8.65, which the cast truncates
      // to 8 days. Even 9.99 truncates to 9, so 10 is never reached.
      FavoritesHelper.getInstance().setLastRefresh("PREMIUM_ADD", localCalendar.getTimeInMillis());
    }
  }
  
  @Override
  public final void onDonePressed(Fragment paramFragment)
  {
    // The superclass handles the Done press first, and finish then closes the intro; Skip below
    // does the same.
    super.onDonePressed(paramFragment);
    finish();
  }
  
  @Override
  public final void onResume()
  {
    super.onResume();
    if ("PREMIUM_REMINDER".equals(getIntent().getStringExtra("TYPE"))) {
      // Skip is made visible only in reminder mode; in tour mode it keeps whatever visibility the
      // AppIntro base gives it.
      findViewById(R.id.skip).setVisibility(View.VISIBLE);
    }
    // Back is hidden in both modes, on every resume.
    findViewById(R.id.back).setVisibility(View.GONE);
  }
  
  @Override
  public final void onSkipPressed(Fragment paramFragment)
  {
    super.onSkipPressed(paramFragment);
    finish();
  }
}
