/*
 * Shows the user's best power over six durations (6 s, 30 s, 1, 5, 20 and 60 min) on a radar
 * chart, each as a whole percentage of a fixed record value, and names the profile type whose
 * weighting scores highest. onCreate loads the shared profile and, when it holds records, calls
 * setupChart. setupChart takes either every record or only those from activities between startDate
 * and endDate, fills powerValues through fillPowerValues and computeWattsPerKg, draws the chart,
 * then ranks seven weight arrays with computeScore and isAboveAll. The dates menu item opens a
 * dialog prefilled from startDate and endDate, with defaults for unset bounds.
 */
package es.zalreto.xproject.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarEntry;
import com.google.android.material.navigation.NavigationBarView;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.utils.Utils;

import es.zalreto.xproject.R;
import es.zalreto.xproject.objectbox.bean.RecordsBean;
import es.zalreto.xproject.objectbox.model.ActivityBox;
import es.zalreto.xproject.objectbox.model.PowerProfileBeanBox;
import es.zalreto.xproject.objectbox.model.RecordBox;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.ActionDispatcher;
import unnamed.ActivityBoxHelper;
import unnamed.ColorUtils;
import unnamed.DateFieldClickListener;
import unnamed.DateUtils;
import unnamed.DeleteConfirmListener2;
import unnamed.DialogClickListener2;
import unnamed.DialogHelper;
import unnamed.DrawableUtils;
import unnamed.ErrorLogger;
import unnamed.ErrorReporter2;
import unnamed.ToastHelper;
import unnamed.AxisLabelFormatter;
import unnamed.ValueFormatterHelper;

public class Activity_PowerRadar extends ChartBaseActivity {

    // Constantes
    private static final String TAG = "Activity_PowerRadar";
    /**
     * Used by fillPowerValues as the filled-slot count meaning no slot is taken yet, so the first
     * record of at least 6 seconds fills slot 1.
     */
    public static final int UNSET_INDEX = 0;

    // Colecciones
    public final SparseIntArray labelIds = new SparseIntArray(6);
    /**
     * Per slot key 1 to 6 (6 s, 30 s, 1 min, 5 min, 20 min, 60 min), the power as a whole
     * percentage of that slot's record value, as returned by computeWattsPerKg; keys start at 1,
     * so recordValues and the weight arrays are indexed with key - 1.
     */
    public final SparseIntArray powerValues = new SparseIntArray(6);

    /**
     * Record values in the same slot order as powerValues; formatLabel uses them to turn a stored
     * percentage back into an absolute figure.
     */
    public final Float[] recordValues = {
            RecordsBean.B6SE_RECORD(), RecordsBean.B30SE_RECORD(), RecordsBean.BME_RECORD(),
            RecordsBean.B5ME_RECORD(), RecordsBean.B20ME_RECORD(), RecordsBean.B60ME_RECORD()
    };

    /**
     * Per-profile weights, one per slot in slot order, which computeScore multiplies by each
     * slot's percentage and sums. Every array sums to 100 except this one, which sums to 102, so
     * with all six slots at 100 percent sprinter scores 10200 against 10000 for the others.
     */
    public final Integer[] sprinterThresholds = {7, 15, 17, 22, 24, 17};
    public final Integer[] puncheurThresholds = {17, 19, 18, 20, 14, 12};
    public final Integer[] allRounderThresholds = {35, 35, 20, 10, 0, 0};
    public final Integer[] timeTrialThresholds = {25, 30, 20, 15, 10, 0};
    public final Integer[] climberThresholds = {0, 15, 21, 27, 22, 15};
    public final Integer[] enduranceThresholds = {0, 0, 5, 15, 35, 45};
    public final Integer[] pursuitThresholds = {15, 25, 25, 15, 12, 8};
    /**
     * Reused entry list, cleared before each fill so a second setupChart run keeps no points from
     * the first.
     */
    public final ArrayList radarEntries = new ArrayList<>();

    /**
     * Holds the single data set passed to RadarData; cleared per run for the same reason as
     * radarEntries.
     */
    public final ArrayList dataSets = new ArrayList<>();

    /**
     * Shared profile from PowerProfileBeanBox.getInstance(), charted when no date range is set.
     */
    public PowerProfileBeanBox profileBox;

    /**
     * Separate profile built in onCreate, passed through init() and refilled from the activities
     * inside the chosen date range.
     */
    public PowerProfileBeanBox filteredProfile;

    // Variables
    public long startDate;
    /**
     * Range bounds in epoch milliseconds, with 0 meaning unset; setupChart treats both at or below
     * 0 as the whole history, and the dates dialog fills unset ones with defaults.
     */
    public long endDate;

    // Overrides
    @Override
    public final void handleBackPress() {
        // When started with a CALLER_ACTIVITY extra, back goes through navigateBack(false);
        // otherwise the screen simply finishes.
        if (getIntent().hasExtra("CALLER_ACTIVITY")) {
            navigateBack(false);
        } else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_radar);
        setSupportActionBar(findViewById(R.id.toolbar_main));
        setTitle(getString(R.string.title_power_radar));
        NavigationBarView navigation = findViewById(R.id.main_nav);
        navigation.setOnItemSelectedListener(new ActionDispatcher(this, 8));
        try {
            profileBox = PowerProfileBeanBox.getInstance();
            filteredProfile = PowerProfileBeanBox.build();
            // An empty profile skips chart setup, shows the empty message and moves the bottom
            // navigation to the main item.
            if (!profileBox.isEmpty()) {
                setupChart();
            } else {
                DialogHelper.showMessageDialog(this, getString(R.string.message_empty));
                navigation.setSelectedItemId(R.id.navigation_main);
            }
            // The banner and review prompt run whether or not the profile had data.
            initAdBanner();

            setupReviewPrompt();
        } catch (Exception e) {
            // Any failure while loading or drawing shows the exception text in the error dialog
            // and moves navigation to the main item.
            DialogHelper.showMessageDialog(this, getString(R.string.message_error) + e);
            navigation.setSelectedItemId(R.id.navigation_main);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_power_curve, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_dates: {
                try {
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogLayout = inflater.inflate(R.layout.layout_sql_query2,
                            null);
                    final EditText etStartDate = dialogLayout
                            .findViewById(R.id.et_from_date);
                    final EditText etEndDate = dialogLayout
                            .findViewById(R.id.et_to_date);
                    Calendar c = Calendar.getInstance();
                    // Unset bounds default to now for the end and six months before now for the
                    // start; after a whole-history setupChart run, startDate already holds the
                    // earliest record time, so only the end falls back here.
                    if (endDate == 0) {
                        endDate = c.getTimeInMillis();
                    }
                    if (startDate == 0) {
                        Calendar clone = (Calendar) (c.clone());
                        clone.add(Calendar.MONTH, -6);
                        startDate = clone.getTimeInMillis();
                    }
                    etStartDate.setText(DateUtils.formatMillis(startDate, "dd/MM/yy"));
                    etEndDate.setText(DateUtils.formatMillis(endDate, "dd/MM/yy"));
                    DialogInterface.OnClickListener buttonAdd = new DeleteConfirmListener2(this, etStartDate, etEndDate, 8);
                    DialogInterface.OnClickListener buttonCancel = new DialogClickListener2(this, 9);
                    // Each date field opens its own picker; the last argument, 0 or 1, tells the
                    // start field from the end field.
                    etStartDate.setOnClickListener(new DateFieldClickListener(this, etStartDate, 0));
                    etEndDate.setOnClickListener(new DateFieldClickListener(this, etEndDate, 1));

                    // Not cancelable, so the dialog closes only through its accept or cancel
                    // button.
                    final AlertDialog sqlDialog = new AlertDialog.Builder(new ContextThemeWrapper(
                            this, R.style.MyDialogTheme)).setMessage(
                            getString(R.string.prompt_select_query))
                            .setCancelable(false).setPositiveButton(
                                    R.string.button_accept, buttonAdd)
                            .setNegativeButton(R.string.button_cancel,
                                    buttonCancel).setView(dialogLayout)
                            .create();
                    // Showing a dialog on a finishing activity would attach a window to an
                    // activity that is going away.
                    if (!isFinishing()) {
                        DialogHelper.showDialog(sqlDialog);
                    }
                } catch (Exception e) {
                    ErrorReporter2.getInstance().report(e);
                }
            }
            break;
            case R.id.action_smart_target: {
                ToastHelper.getInstance().showToast(this, R.raw.main_toast);
                startActivity(new Intent(this, Activity_SmartTarget.class));
            }
            break;
        }
        // True is returned for every item, handled or not, so the selection always counts as
        // consumed.
        return true;
    }

    @Override
    public final void exportChart() {
        // The screenshot is taken only when requestStoragePermissions returns true; the file name
        // is the screen title, an underscore and today's date as yyyyMMdd.
        if (requestStoragePermissions(135)) {
            DrawableUtils.saveScreenshot(this, getString(R.string.title_power_radar) + "_" + DateUtils.formatCalendar("yyyyMMdd", Calendar.getInstance()));
        }
    }

    @Override
    public final void showHelp() {
        DialogHelper.showHelpDialog(this, new String[]{getString(R.string.help_power_radar)});
    }

    /**
     * Converts a slot key 1 to 6 back into labelled text: stored percentage / 100 × that slot's
     * record value. Example: stored 80 with a record of 5.0 prints the label followed by 4.0. A
     * key outside 1 to 6 takes recordValues out of bounds.
     */
    public final String formatLabel(int entry) {
        return String.format("%s %.1f", getString(labelIds.get(entry)), (powerValues.get(entry) / 100f) * recordValues[entry - 1]);
    }

    /**
     * Obtiene gráfico radar.
     */
    public final void setupChart() {
        // Builds the chart and the profile label in one pass: pick the source profile, fill
        // powerValues, set up the axes, build entries, style the data set, then score the profile
        // types; each reused collection is cleared before refilling, so a repeated run starts
        // fresh.
        final RadarChart radarChart = findViewById(R.id.radar_chart);
        XAxis axis = radarChart.getXAxis();
        axis.leftOffset = Utils.convertDpToPixel(0);
        axis.rightOffset = Utils.convertDpToPixel(0);
        axis.drawGridLines = true;
        axis.setTextSize(chartScaleX);

        // firstDay starts at now and drops to the earliest record timestamp found.
        long today = Calendar.getInstance().getTimeInMillis();
        long firstDay = today;
        TextView tvRange2 = findViewById(R.id.tv_range2);
        // With no range set, every record is used and the range label is hidden; startDate then
        // becomes the earliest timestamp, or now if no record is earlier.
        if (endDate <= 0 && startDate <= 0) {
            tvRange2.setVisibility(View.GONE);
            for (RecordBox record : profileBox) {
                if (record.getTimestamp() < firstDay) {
                    firstDay = record.getTimestamp();
                }
                fillPowerValues(profileBox);
            }
            if (startDate == 0) {
                startDate = firstDay;
            }
        } else {
            ActivityBoxHelper.logDebug(TAG, "createFilteredData ");

            // Usa la función helper para obtener los datos
            ArrayList<ActivityBox> selectedActivities = new ArrayList<>(ActivityBoxHelper.findActivitiesBetween(startDate, endDate));

            filteredProfile.init();

            TextView tvRange = findViewById(R.id.tv_range2);
            tvRange.setVisibility(View.VISIBLE);
            tvRange.setText(DateUtils.formatDate("dd/MM/yy", startDate) + " - " + DateUtils.formatDate("dd/MM/yy", endDate));

            for (ActivityBox activity : selectedActivities) {
                if (activity.powerProfile) {
                    ArrayList<RecordBox> records = ActivityBoxHelper.findPowerProfileRecords(activity.id);
                    filteredProfile.evalRecords(records, activity.timeCreated);
                }
            }

            fillPowerValues(filteredProfile);
        }

        // Keys 1 to 6 match the slot keys fillPowerValues writes.
        labelIds.clear();
        labelIds.append(1, R.string.label_best_6s);
        labelIds.append(2, R.string.label_best_30s);
        labelIds.append(3, R.string.label_best_1m);
        labelIds.append(4, R.string.label_best_5m);
        labelIds.append(5, R.string.label_best_20m);
        labelIds.append(6, R.string.label_best_60m);

        // Configura etiqueta eje X.
        axis.valueFormatter = new ValueFormatterHelper(this);
        YAxis yAxis = radarChart.getYAxis();
        // The radial axis is fixed from 0 to 100 so the chart reads as percent of record;
        // axisRange is computed by hand next to the directly assigned maximum, giving 100.
        yAxis.setAxisMinimum(0f);
        // Valor máximo
        yAxis.customAxisMax = true;
        yAxis.axisMaximum = 100f;
        yAxis.axisRange = Math.abs(100f - yAxis.axisMinimum);

        yAxis.setTextSize(chartScaleX);
        yAxis.labelCount = 6;
        yAxis.drawGridLines = false;
        radarChart.getLegend().enabled = false;
        radarChart.getDescription().enabled = true;

        radarEntries.clear();
        // Walks keys 1 to size; a key never filled reads as 0 from SparseIntArray.get, so a gap
        // shows as a zero point.
        for (int i = 1; i <= powerValues.size(); i++) {
            Entry entry = new RadarEntry(powerValues.get(i));
            entry.setX(0f);
            radarEntries.add(entry);
        }

        RadarDataSet radarDataSet = new RadarDataSet(radarEntries, "");
        radarDataSet.drawValues = false;
        radarDataSet.fillColor = Color.WHITE;
        radarDataSet.strokeColor = 0x112233;
        radarDataSet.fillAlpha = 76;
        radarDataSet.lineWidth = 3f;
        radarDataSet.circleRadius = 4f;
        radarDataSet.circleSize = 2f;
        radarDataSet.drawFilled = true;
        radarDataSet.drawHighlight = true;

        // One theme-dependent colour is reused for the line, value text, description and all axis
        // and legend text.
        int colorTemp;
        if (preferences.isBlackTheme()) {
            colorTemp = (getColor(R.color.text_color));
        } else {
            colorTemp = (getColor(R.color.color_primary_dark));
        }
        radarDataSet.setColor(colorTemp);
        radarDataSet.drawValues = true;
        dataSets.clear();
        dataSets.add(radarDataSet);

        RadarData lineData = new RadarData(dataSets);

        // RadarData holds only the one set built above, so each of these loops sets one property
        // on that set.
        for (DataSet iLineDataSet : lineData.dataSets) {
            iLineDataSet.valueTextSize = Utils.convertDpToPixel(12f);
        }

        for (DataSet set : lineData.dataSets) {
            set.setValueTextColor(colorTemp);
        }
        AxisLabelFormatter axisValueFormatter = new AxisLabelFormatter(2);
        for (DataSet set : lineData.dataSets) {
            set.valueFormatter = axisValueFormatter;
        }

        Description lineDescription = new Description();
        lineDescription.text = "W/kg";
        lineDescription.setTextSize(chartScaleY);
        lineDescription.typeface = ColorUtils.getThemeColor(this, R.font.chart_font);
        lineDescription.textColor = colorTemp;
        radarChart.setDescription(lineDescription);
        radarChart.getYAxis().textColor = colorTemp;
        radarChart.getXAxis().textColor = colorTemp;
        radarChart.getLegend().textColor = colorTemp;
        radarChart.setData(lineData);

        // invalidate() makes the chart redraw with the new data.
        radarChart.invalidate();
        TextView profile = findViewById(R.id.tv_cyclist_profile);
        int profileLabelId;
        try {
            // Each score is computeScore's weighted sum over the filled slots; the first type in
            // this chain whose score is at least every score wins, so ties go to the earlier type.
            // Example: all slots at 100 give sprinter 10200 against 10000 for the rest, so
            // sprinter is chosen.
            int sprinter = computeScore(sprinterThresholds);
            int allRounder = computeScore(allRounderThresholds);
            int puncheur = computeScore(puncheurThresholds);
            int pursuit = computeScore(pursuitThresholds);
            int climber = computeScore(climberThresholds);
            int timeTrial = computeScore(timeTrialThresholds);
            int endurance = computeScore(enduranceThresholds);
            Integer[] scores = {sprinter, allRounder, puncheur, pursuit, climber, timeTrial, endurance};
            if (isAboveAll(sprinter, scores)) {
                profileLabelId = R.string.sprinter;
            } else if (isAboveAll(allRounder, scores)) {
                profileLabelId = R.string.all_rounder;
            } else if (isAboveAll(puncheur, scores)) {
                profileLabelId = R.string.puncheur;
            } else if (isAboveAll(pursuit, scores)) {
                profileLabelId = R.string.pursuit;
            } else if (isAboveAll(climber, scores)) {
                profileLabelId = R.string.climber;
            } else if (isAboveAll(timeTrial, scores)) {
                profileLabelId = R.string.time_trial;
            } else if (isAboveAll(endurance, scores)) {
                profileLabelId = R.string.endurance;
            } else {
                profileLabelId = R.string.message_cyclist_profile;
            }

        } catch (Exception e) {
            // If scoring throws, the generic profile message is shown instead.
            ErrorLogger.logException(e, "unable to getCyclistProfile ", TAG);
            profileLabelId = R.string.message_cyclist_profile;
        }
        profile.setText(profileLabelId);
    }

    /**
     * Fills slots in order: a record takes a slot when its elapsed seconds equal that slot's
     * duration, or when every earlier slot is filled and it is longer than that duration. Example:
     * elapsed 6, 45, 60 fill slots 1, 2 (45 stands in for 30 s) and 3. Records under 6 s match no
     * slot, and the loop stops once slot 6 is filled, so the result depends on the iteration order
     * of the records.
     */
    public final void fillPowerValues(PowerProfileBeanBox profileBox) {
        powerValues.clear();
        for (RecordBox pp : profileBox) {
            // continue keeps a single record from filling more than one slot.
            if (pp.getElapsed() == 6 || (powerValues.size() == UNSET_INDEX && pp.getElapsed() > 6)) {
                powerValues.append(1, computeWattsPerKg(pp, RecordsBean.B6SE_RECORD()));
                continue;
            }
            if (pp.getElapsed() == 30 || (powerValues.size() == 1 && pp.getElapsed() > 30)) {
                powerValues.append(2, computeWattsPerKg(pp, RecordsBean.B30SE_RECORD()));
                continue;
            }
            if (pp.getElapsed() == 60 || (powerValues.size() == 2 && pp.getElapsed() > 60)) {
                powerValues.append(3, computeWattsPerKg(pp, RecordsBean.BME_RECORD()));
                continue;
            }
            if (pp.getElapsed() == 300 || (powerValues.size() == 3 && pp.getElapsed() > 300)) {
                powerValues.append(4, computeWattsPerKg(pp, RecordsBean.B5ME_RECORD()));
                continue;
            }
            if (pp.getElapsed() == 1200 || (powerValues.size() == 4 && pp.getElapsed() > 1200)) {
                powerValues.append(5, computeWattsPerKg(pp, RecordsBean.B20ME_RECORD()));
                continue;
            }
            if (pp.getElapsed() == 3600 || (powerValues.size() == 5 && pp.getElapsed() > 3600)) {
                powerValues.append(6, computeWattsPerKg(pp, RecordsBean.B60ME_RECORD()));
                break;
            }
        }
    }

    /**
     * Power over the user's weight gives W/kg, which is scaled by 100, divided by the slot's
     * record and truncated toward zero. Example: 300 W at 75 kg is 4.0 W/kg, times 100 is 400, and
     * over a record of 5.0 that is 80. A zero weight gives infinity, which intValue turns into
     * Integer.MAX_VALUE.
     */
    public final int computeWattsPerKg(RecordBox record, float powerMax) {
        return Float.valueOf((record.getValue() * 100f / preferences.getUser().getWeight()) / powerMax).intValue();
    }

    /**
     * Sums weight times percentage over keys 1 to powerValues.size(), pairing key i + 1 with
     * weight index i; unfilled slots past that count add nothing.
     */
    public final int computeScore(Integer[] profile) {
        int score = 0;
        for (int i = 0; i < powerValues.size(); i++) {
            int key = i + 1;
            int wattsPerKgOverFTP = powerValues.get(key);
            score += profile[i] * wattsPerKgOverFTP;
        }
        return score;
    }

    /**
     * True when value is greater than or equal to every entry, its own score included, so the
     * highest score always passes; an empty array also returns true.
     */
    public static boolean isAboveAll(int value, Integer[] scores) {
        for (int score : scores) {
            if (value < score) return false;
        }
        return true;
    }
}
