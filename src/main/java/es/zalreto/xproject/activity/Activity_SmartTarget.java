/*
 * Edits per-zone target offsets and heart-rate limits with ten seek bars bound to the targetBox
 * held by a SmartTargetHandler. onCreate binds the views, computes heart-rate bases from the
 * user's threshold heart rate, attaches listeners and calls refreshValues. refreshValues is the
 * one method here that copies targetBox into the bars and labels. The bottom navigation can reload
 * the box, fill scores, or save the box for premium users and set the shared
 * Vin.smartTargetChanged flag. Only the first two of these actions refresh the views afterwards.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationBarView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.preferences.PreferencesHelper;

import unnamed.ActivityHost;
import unnamed.DialogHelper;
import unnamed.AppConstants;
import unnamed.NumberFormats;
import unnamed.SmartTargetHandler;
import unnamed.SmartTargetSeekListener;
import unnamed.ToastHelper;

public class Activity_SmartTarget
  extends BaseActivity
  implements ActivityHost, NavigationBarView.OnItemSelectedListener
{
  public SeekBar aerobicHrSeekBar;
  public SeekBar aerobicSeekBar;
  /**
   * Each HR seek bar is centred on its base, so a progress of 10 means the limit equals the base.
   */
  public int aerobicHrBase;
  public SeekBar anaerobicSeekBar;
  public TextView thresholdHrText;
  public SeekBar neuromuscularSeekBar;
  public TextView thresholdValue;
  public int vo2maxHrBase;
  public TextView tempoValue;

  public SeekBar tempoHrSeekBar;
  public SeekBar thresholdHrSeekBar;
  public SeekBar vo2maxHrSeekBar;
  public SmartTargetHandler targetHandler;
  public int tempoHrBase;

  public TextView vo2maxHrText;
  public int thresholdHrBase;
  public TextView aerobicValue;
  public TextView vo2maxValue;
  public SeekBar tempoSeekBar;
  public TextView anaerobicValue;
  public TextView neuromuscularValue;
  public TextView tempoHrText;
  public SeekBar thresholdSeekBar;
  public SeekBar vo2maxSeekBar;
  public TextView aerobicHrText;


  public final void refreshValues() {
    findViewById(R.id.smart_target_view_2a9).setVisibility(View.VISIBLE);
    // seek bars are shifted by 10 so that negative offsets fit
    aerobicSeekBar.setProgress(targetHandler.targetBox.aerobicOffset + 10);
    tempoSeekBar.setProgress(targetHandler.targetBox.tempoOffset + 10);
    thresholdSeekBar.setProgress(targetHandler.targetBox.thresholdOffset + 10);
    vo2maxSeekBar.setProgress(targetHandler.targetBox.vo2maxOffset + 10);
    anaerobicSeekBar.setProgress(targetHandler.targetBox.anaerobicOffset + 10);
    neuromuscularSeekBar.setProgress(targetHandler.targetBox.neuromuscularOffset + 10);
    // Labels show the offset divided by 100. For example, an offset of -5 sets the progress to 5
    // and the label to -0.05, in the NumberFormats.decimal pattern.
    aerobicValue.setText(NumberFormats.decimal.format(targetHandler.targetBox.aerobicOffset / 100.0D));
    tempoValue.setText(NumberFormats.decimal.format(targetHandler.targetBox.tempoOffset / 100.0D));
    thresholdValue.setText(NumberFormats.decimal.format(targetHandler.targetBox.thresholdOffset / 100.0D));
    vo2maxValue.setText(NumberFormats.decimal.format(targetHandler.targetBox.vo2maxOffset / 100.0D));
    anaerobicValue.setText(NumberFormats.decimal.format(targetHandler.targetBox.anaerobicOffset / 100.0D));
    neuromuscularValue.setText(NumberFormats.decimal.format(targetHandler.targetBox.neuromuscularOffset / 100.0D));
    // HR progress is the limit minus the base, plus 10. With a base of 153 and a limit of 158, the
    // progress is 15. A limit more than 10 below its base gives a negative value, which SeekBar
    // clamps to its minimum.
    int i = targetHandler.targetBox.vo2maxHrLimit - vo2maxHrBase + 10;
    int j = targetHandler.targetBox.thresholdHrLimit - thresholdHrBase + 10;
    int k = targetHandler.targetBox.tempoHrLimit - tempoHrBase + 10;
    int m = targetHandler.targetBox.aerobicHrLimit - aerobicHrBase + 10;
    aerobicHrSeekBar.setProgress(m);
    tempoHrSeekBar.setProgress(k);
    thresholdHrSeekBar.setProgress(j);
    vo2maxHrSeekBar.setProgress(i);
    // These labels show the raw limit value, not the seek bar progress.
    aerobicHrText.setText("" + targetHandler.targetBox.aerobicHrLimit);
    tempoHrText.setText("" + targetHandler.targetBox.tempoHrLimit);
    thresholdHrText.setText("" + targetHandler.targetBox.thresholdHrLimit);
    vo2maxHrText.setText("" + targetHandler.targetBox.vo2maxHrLimit);
  }

  /**
   * Each listener is built with its own index: 1 to 6 for the offset bars, in order from aerobic
   * to neuromuscular, and 7, 8, 9, 0 for the aerobic, tempo, threshold and VO2max HR bars. The
   * same listener class serves all ten bars.
   */
  public final void setSeekBarListeners() {
    aerobicSeekBar.setOnSeekBarChangeListener(new SmartTargetSeekListener(this, 1));
    tempoSeekBar.setOnSeekBarChangeListener(new SmartTargetSeekListener(this, 2));
    thresholdSeekBar.setOnSeekBarChangeListener(new SmartTargetSeekListener(this, 3));
    vo2maxSeekBar.setOnSeekBarChangeListener(new SmartTargetSeekListener(this, 4));
    anaerobicSeekBar.setOnSeekBarChangeListener(new SmartTargetSeekListener(this, 5));
    neuromuscularSeekBar.setOnSeekBarChangeListener(new SmartTargetSeekListener(this, 6));
    aerobicHrSeekBar.setOnSeekBarChangeListener(new SmartTargetSeekListener(this, 7));
    tempoHrSeekBar.setOnSeekBarChangeListener(new SmartTargetSeekListener(this, 8));
    thresholdHrSeekBar.setOnSeekBarChangeListener(new SmartTargetSeekListener(this, 9));
    vo2maxHrSeekBar.setOnSeekBarChangeListener(new SmartTargetSeekListener(this, 0));
  }

  @Override
  public final boolean onNavigationItemSelected(MenuItem paramMenuItem)
  {
    int i = paramMenuItem.getItemId();
    ToastHelper.getInstance().getClass();
    ToastHelper.playSound(getApplicationContext(), R.raw.main_toast);
    if (i == R.id.action_plan_search_form)
    {
      // Each of the first two branches changes targetBox through the handler and then calls
      // refreshValues, so the bars and labels match it.
      targetHandler.loadTargetBox();
      refreshValues();
    } else if (i == R.id.smart_target_view)
    {
      targetHandler.fillScores();
      refreshValues();
    } else if (i == R.id.smart_target_view_402) {
      // Saving requires premium or beer status. Other users get the premium-required dialog, and
      // nothing is saved.
      if (preferences.isPremiumOrBeer()) {
          try {
            targetHandler.saveTargetBox();
            DialogHelper.showMessage(this, getString(R.string.speed4_power_message));
            // The shared static flag is set only after saveTargetBox returns without an exception.
            Vin.smartTargetChanged = true;
          } catch (Exception e) {
            // On failure, the exception's text is appended to the error message, and the flag
            // stays unchanged.
            DialogHelper.showMessage(this, getString(R.string.main_error_dialog) + e);
          }
      } else
        DialogHelper.showPremiumRequired(this, 10);
    }
    // Returning false means the bar does not mark the tapped item as selected, so the items act as
    // one-shot actions.
    return false;
  }

  @Override
  public final void handleBackPress() {
    if (getIntent().hasExtra("CALLER_ACTIVITY"))
    {
      // A caller that supplies CALLER_ACTIVITY is sent back through navigateBack, while a launch
      // without it, as from Activity_Records, just finishes.
      navigateBack(false);
    }
    else
    {
      finish();
    }
  }

  @Override
  public final void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_smart_target);
    Toolbar toolbar = findViewById(R.id.toolbar_679);
    setSupportActionBar(toolbar);

      setTitle(getString(R.string.smart_target_title));
      ((NavigationBarView)findViewById(R.id.bottomNavigation_3f9)).setOnItemSelectedListener(this);
      try {
        aerobicSeekBar = findViewById(R.id.aerobicSeekBar);
        aerobicValue = findViewById(R.id.aerobicValue);
        tempoSeekBar = findViewById(R.id.tempoSeekBar);
        tempoValue = findViewById(R.id.tempoValue);
        thresholdSeekBar = findViewById(R.id.thresholdSeekBar);
        thresholdValue = findViewById(R.id.thresholdValue);
        vo2maxSeekBar = findViewById(R.id.vo2maxSeekBar);
        vo2maxValue = findViewById(R.id.vo2maxValue);
        anaerobicSeekBar = findViewById(R.id.anaerobicSeekBar);
        anaerobicValue = findViewById(R.id.anaerobicValue);
        neuromuscularSeekBar = findViewById(R.id.neuromuscularSeekBar);
        neuromuscularValue = findViewById(R.id.neuromuscularValue);
        aerobicHrSeekBar = findViewById(R.id.aerobicHrSeekBar);
        aerobicHrText = findViewById(R.id.aerobicHrText);
        tempoHrSeekBar = findViewById(R.id.tempoHrSeekBar);
        tempoHrText = findViewById(R.id.tempoHrText);
        thresholdHrSeekBar = findViewById(R.id.thresholdHrSeekBar);
        thresholdHrText = findViewById(R.id.thresholdHrText);
        vo2maxHrSeekBar = findViewById(R.id.vo2maxHrSeekBar);
        vo2maxHrText = findViewById(R.id.vo2maxHrText);
        // The handler must exist before refreshValues runs, because refreshValues reads its
        // targetBox.
        targetHandler = new SmartTargetHandler(true);
        // Each base is the percent times the threshold, divided by 100 in integer arithmetic, and
        // any remainder is truncated. Multiplying first keeps precision: a 90 percent constant
        // with a threshold of 170 gives 15300 / 100 = 153, whereas dividing 90 / 100 first would
        // give 0.
        vo2maxHrBase = AppConstants.VO2MAX_HR_PERCENT
                .intValue()
                * PreferencesHelper.getInstance()
                .getUser()
                .getHrThreshold()
                / 100;

        // The threshold bar's base is the threshold itself, with no percentage applied.
        thresholdHrBase = PreferencesHelper.getInstance()
                .getUser()
                .getHrThreshold();

        tempoHrBase = AppConstants.TEMPO_HR_PERCENT
                .intValue()
                * PreferencesHelper.getInstance()
                .getUser()
                .getHrThreshold()
                / 100;

        aerobicHrBase = AppConstants.AEROBIC_HR_PERCENT
                .intValue()
                * PreferencesHelper.getInstance()
                .getUser()
                .getHrThreshold()
                / 100;

        // Listeners are attached before refreshValues, so the setProgress calls there also reach
        // them, with fromUser set to false.
        setSeekBarListeners();
        initAdBanner();
        setupReviewPrompt();
        refreshValues();
      } catch (Exception e) {
        // A failure while binding views or computing bases stops the remaining setup steps. Only
        // an error message is shown, and the activity stays open.
        DialogHelper.showMessage(this, getString(R.string.main_error_dialog));
    }
  }

  @Override
  public final void showHelp() {
    DialogHelper.showHelpDialog(this, new String[] { getString(R.string.smart_target_text), getString(R.string.smart_target_text_506) });
  }
}
