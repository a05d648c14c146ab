/*
 * Shows a training plan as three switchable views: daily fitness lines, weekly bar totals and a
 * fitness fragment. onCreate restores or reads the plan text and view type, loads it through
 * PlanHelper and shows the matching fragment, and bottom-navigation taps swap fragments later.
 * onProgress receives a view type, walks every plan day to build per-day and per-week
 * StatisticsBean lists, then adopts that fragment's chart, seek bars and labels. Seek-bar movement
 * reaches onProgressChanged, which redraws the selected index range through buildWeeklyBarData or
 * buildChartEntries. planType is the shared state that picks the data path, and it survives
 * recreation through the saved bundle.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.android.material.navigation.NavigationBarView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.StatisticsBean;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

import unnamed.NumberFormats;
import unnamed.WorkoutChart;
import unnamed.ChartMarkerView;
import unnamed.PlanDay;
import unnamed.PlanHelper;
import unnamed.ToastHelper;
import unnamed.ChartFragment;
import unnamed.FitnessFragment;
import unnamed.DialogHelper;
import unnamed.UpdateStatisticsTask;
import unnamed.ColorUtils;
import unnamed.ProgressCallback;
import unnamed.ActivityHost;
import unnamed.DateUtils;
import unnamed.AxisLabelFormatter;
import unnamed.PlanWeek;
import unnamed.PlanDayWorkout;
import unnamed.ValueFormats;

/**
 * Actividad con visión global del plan de entrenamiento, por días, fitness y semanal
 */
public class Activity_PlanOverview extends LineChartBaseActivity implements ProgressCallback, ActivityHost, NavigationBarView.OnItemSelectedListener {

    /**
     * Plan text carried in the "PLANS" intent extra and in saved state, and handed to PlanHelper
     * on every creation.
     */
    public String planData;
    /**
     * View selector: 2 is weekly, 1 is daily, and any other value (3 is set by showFitnessChart)
     * restores the fitness view in onCreate.
     */
    public int planType;
    public PlanHelper plan;
    /**
     * Chart of whichever chart fragment onProgress last adopted; it stays null until onProgress
     * has run at least once.
     */
    public CombinedChart chart2;
    /**
     * One StatisticsBean per plan week, rebuilt from scratch on every onProgress call and indexed
     * by seek-bar positions.
     */
    public ArrayList weeklyStats;
    /**
     * Per-day statistics with CTL, ATL and TSB filled in by UpdateStatisticsTask; rebuilt only
     * when onProgress runs with a type other than 2.
     */
    public ArrayList dailyStats;
    /**
     * The fragments are created lazily and then reused, so switching back to a view replaces the
     * container with the same instance.
     */
    public ChartFragment dailyFragment;
    public ChartFragment weeklyFragment;
    public FitnessFragment fitnessFragment;

    /**
     * The fitness fragment gets the already loaded plan, so this must only run after onCreate has
     * built plan.
     */
    public final void showFitnessChart() {
        if (fitnessFragment == null) {
            fitnessFragment = new FitnessFragment();
            fitnessFragment.plan = plan;
        }

        planType = 3;
        showFragment(fitnessFragment);
        setTitle(getString(R.string.fitness_info));
    }

    /**
     * type 2 marks the weekly layout and host lets the fragment reach this activity; planType
     * itself is updated later by onProgress.
     */
    public final void showWeeklyChart() {
        if (weeklyFragment == null) {
            weeklyFragment = new ChartFragment();
            weeklyFragment.type = 2;
            weeklyFragment.host = this;
        }

        showFragment(weeklyFragment);
        setTitle(getString(R.string.weekly));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById, or the toolbar and navigation lookups
        // return null.
        setContentView(R.layout.bar_chart_hr_zones);
        setSupportActionBar(findViewById(R.id.toolbar));

        NavigationBarView bottomNavigation = findViewById(R.id.bottom_navigation2);
        bottomNavigation.setOnItemSelectedListener(this);

        // On recreation the saved plan and view win; a fresh start defaults to the weekly view and
        // requires the "PLANS" extra in the intent.
        if (savedInstanceState != null) {
            planData = savedInstanceState.getString("PLANS");
            planType = savedInstanceState.getInt("TYPE");
        } else {
            planType = 2;
            planData = getIntent().getExtras().getString("PLANS");
        }

        try {
            // The user's FTP from preferences scales the plan; a failure while loading, titling or
            // showing a view ends in the catch, which shows the message and skips the ad banner
            // setup.
            plan = new PlanHelper(this, planData, PreferencesHelper.getInstance().getFtp());
            plan.loadPlan(false, false);

            setTitle(plan.getPlan().name);

            // For example, a saved type of 1 reopens the daily chart, while 3 or any unknown value
            // opens the fitness view.
            if (planType == 2) {
                showWeeklyChart();
            } else {
                if (planType == 1) {
                    showDailyChart();
                } else {
                    showFitnessChart();
                }
            }

            initAdBanner();
            hideSecondaryButtons();
        } catch (Exception e) {
            DialogHelper.showMessage(this, "Error leyendo plan " + e);
        }
    }

    public final void showDailyChart() {
        if (dailyFragment == null) {
            dailyFragment = new ChartFragment();
            dailyFragment.type = 1;
            dailyFragment.host = this;
        }

        showFragment(dailyFragment);
        setTitle(getString(R.string.plan));
    }

    /**
     * Swaps whatever occupies fragment_container for the given fragment; a null fragment leaves
     * the screen unchanged.
     */
    public final void showFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.replace(R.id.fragment_container, fragment);
            t.commit();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Both keys are the ones onCreate reads back, so renaming one here requires the same
        // change there.
        outState.putString("PLANS", planData);
        outState.putInt("TYPE", planType);

        super.onSaveInstanceState(outState);
    }

    @Override
    public final void refreshChart() {
        // Clears any highlighted value without notifying listeners; chart2 must already be set by
        // onProgress.
        chart2.highlightValue(null, false);
    }

    @Override
    public final ArrayList buildChartEntries() {
        ArrayList barDataSets = new ArrayList<>();

        try {
            ArrayList<Entry> CTL = new ArrayList();
            ArrayList<Entry> TSB = new ArrayList();
            ArrayList<Entry> ATL = new ArrayList();
            ArrayList<Entry> CIL = new ArrayList();

            for (int i = maxSeekBar.getProgress(); i <= minSeekBar.getProgress(); i++) {

                StatisticsBean stats = (StatisticsBean) dailyStats.get(i);
                TSB.add(new Entry(i, stats.getTsb(), stats));
                ATL.add(new Entry(i, stats.getAtl(), stats));
                CTL.add(new Entry(i, stats.getCtl(), stats));
                // CIL is plotted at a tenth of its value, so a CIL of 450 appears as 45.
                CIL.add(new Entry(i, stats.getCil() / 10f, stats));
            }

            LineDataSet atlDs = new LineDataSet(ATL, "ATL");
            atlDs.setColor(getColor(R.color.ATL));
            atlDs.drawCircleHole = false;
            atlDs.setLineWidth(1.0f);

            LineDataSet ctlDs = new LineDataSet(CTL, "CTL");
            ctlDs.setColor(getColor(R.color.CTL));
            ctlDs.drawCircleHole = false;
            ctlDs.setLineWidth(1f);

            LineDataSet tsbDs = new LineDataSet(TSB, "TSB");
            tsbDs.setColor(getColor(R.color.TSB));
            tsbDs.drawCircleHole = false;
            tsbDs.setLineWidth(1.5f);

            LineDataSet cilDs = new LineDataSet(CIL, "CIL");
            cilDs.setColor(getColor(R.color.bold_primary_text));
            cilDs.drawCircleHole = false;
            cilDs.setLineWidth(1f);

            // The order ATL, TSB, CTL, CIL fixes the dataset indices and the legend order.
            barDataSets.add(atlDs);
            barDataSets.add(tsbDs);
            barDataSets.add(ctlDs);
            barDataSets.add(cilDs);

            chart2.getAxisRight().setTextSize(chartScaleX);
            chart2.getAxisRight().textColor = getColor(R.color.ATL);
            chart2.getAxisLeft().setTextSize(chartScaleX);
            chart2.getAxisLeft().textColor = getColor(R.color.ATL);
            chart2.getXAxis().position = 0;
            chart2.getXAxis().refreshLabels();
            if (preferences.isWhiteTheme()) {
                chart2.getXAxis().textColor = getColor(R.color.bold_primary_text);
            } else {
                chart2.getXAxis().textColor = getColor(R.color.text);
            }
            chart2.getXAxis().setTextSize(chartScaleX);

        } catch (Exception ex) {
            // On any error the message is shown and the list is returned with whatever datasets
            // were added before the failure, possibly none.
            DialogHelper.showMessage(this, getString(R.string.plain_error) + ex);
        }

        return barDataSets;
    }

    @Override
    public final void onProgress(int type) {
        // planType is overwritten first, so the marker and onProgressChanged follow the view type
        // just received.
        try {
            planType = type;
            ChartFragment fragment = (type == 2) ? weeklyFragment : dailyFragment;
            int week = 1;
            int ctl = 0;
            int ctlE = 0;
            weeklyStats = new ArrayList<>();

            LinkedHashMap<String, StatisticsBean> statisticsMap = new LinkedHashMap<>();
            Calendar currentDate = PreferencesHelper.getInstance().getPlanDate();
            // Both calendars are clones, so advancing them does not move the Calendar returned by
            // getPlanDate.
            Calendar date = (Calendar) currentDate.clone();
            Calendar beginDate = (Calendar) currentDate.clone();

            // Days are walked in plan order and beginDate moves one day per PlanDay, so the map
            // keys are consecutive yyyyMMdd dates starting at the plan date.
            for (PlanWeek planWeek : plan.getPlan()) {
                StatisticsBean weekStats = new StatisticsBean();
                int weekTss = 0;
                long weekTime = 0;
                weekStats.setStartDate(beginDate.getTimeInMillis());

                for (PlanDay mesocycleDay : planWeek) {
                    PlanDayWorkout workout = null;
                    String dayKey = DateUtils.formatDate("yyyyMMdd", beginDate);
                    StatisticsBean dayStats = new StatisticsBean();
                    dayStats.setStartDate(beginDate.getTimeInMillis());

                    // Rest days count as zero load; normal days load the workout file scaled to
                    // the day's intensity, while special days use the TSS and time stored on the
                    // workout.
                    if (mesocycleDay.rest) {
                        dayStats.setTss(0);
                        dayStats.setTime(0);
                        dayStats.setIntensityFactor(0f);
                    } else {
                        if (!mesocycleDay.isSpecial()) {
                            workout = mesocycleDay.workout;
                            WorkoutChart importer = new WorkoutChart(workout.fileName, mesocycleDay.getIntensity());
                            importer.loadScaledWorkout(this);
                            dayStats.setTss(importer.workout.computeTss(mesocycleDay.getIntensity()));
                            dayStats.setTime(importer.workout.getDuration());
                            dayStats.setIntensityFactor(importer.getLoadFactor());
                        } else {
                            workout = mesocycleDay.workout;
                            dayStats.setTss(workout.tss);
                            dayStats.setTime(workout.time);
                            // Intensity factor derived from TSS and time in seconds: 100 TSS over
                            // 3600 s gives 100 * 36 / 3600 = 1.0.
                            dayStats.setIntensityFactor(workout.tss * 36f / workout.time);
                        }
                    }
                    weekTss += dayStats.getTss();
                    weekTime += dayStats.getTime();

                    // A day is counted once its week's running TSS is positive, up to 14 days; for
                    // a week of rest, 80, rest, the first rest is skipped and the other two are
                    // counted, giving ctl 80 and ctlE 2.
                    if (weekTss > 0 && ctlE < 14) {
                        ctl += dayStats.getTss();
                        ctlE++;
                    }
                    // Insertion order is kept, so buildStatisticsList receives the days in date
                    // order.
                    statisticsMap.put(dayKey, dayStats);
                    beginDate.add(Calendar.DAY_OF_MONTH, 1);
                }
                weekStats.setTss(weekTss);
                weekStats.setTime(weekTime);
                weekStats.setWeek(week);
                weeklyStats.add(weekStats);
                date.add(Calendar.DAY_OF_MONTH, 7);
                week++;
            }

            int size;
            if (type == 2) {
                int maxTss = 0;

                // Bars use the scales of buildWeeklyBarData: TSS per day of the week, and time in
                // tenths of an hour, so 7200 s gives 20.
                for (StatisticsBean stats : (ArrayList<StatisticsBean>) weeklyStats) {
                    if ((stats.getTss() / 7) > maxTss) {
                        maxTss = stats.getTss() / 7;
                    }
                    if (((stats.getTime() * 10) / (60 * 60)) > maxTss) {
                        maxTss = (int) stats.getTime() * 10 / (60 * 60);
                    }
                }
                size = weeklyStats.size();
            } else {
                // ctl only grows together with ctlE, so when no day was counted both are zero and
                // zero is passed without dividing; in the example above the average is 40.
                int ctlMax = ctlE > 0 ? ctl / ctlE : ctl;
                dailyStats = UpdateStatisticsTask.buildStatisticsList(statisticsMap, ctlMax);

                int minTsb = 0;
                int maxTsb = 0;

                // Tracks the highest CTL or ATL value and the lowest TSB, starting both at zero.
                for (StatisticsBean stats : (ArrayList<StatisticsBean>) dailyStats) {
                    if (stats.getCtl() > maxTsb) {
                        maxTsb = (int) stats.getCtl();
                    }
                    if (stats.getAtl() > maxTsb) {
                        maxTsb = (int) stats.getAtl();
                    }
                    if (stats.getTsb() < minTsb) {
                        minTsb = (int) stats.getTsb();
                    }
                }
                size = dailyStats.size();
            }

            // Alternar vista para mostrar el gráfico por plan
            minValueText = fragment.minValueText;
            maxValueText = fragment.maxValueText;
            minSeekBar = fragment.minSeekBar;
            maxSeekBar = fragment.maxSeekBar;
            // From here on every draw goes through the fragment's chart and seek bars, so
            // refreshChart, buildChartEntries and onProgressChanged depend on this assignment.
            chart2 = fragment.chart;
            chart2.setOnChartValueSelectedListener(this);
            // Bars are drawn before lines, so lines appear on top when both exist.
            chart2.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE});

            Description description = new Description();
            description.text = plan.getPlan().name;
            description.setTextSize(chartScaleY);
            description.typeface = ColorUtils.getFont(this, R.font.chart_font);
            if (preferences.isBlackTheme()) {
                description.textColor = getColor(R.color.white);
            }
            chart2.setDescription(description);
            chart2.setTouchEnabled(true);
            chart2.setDragEnabled(true);
            chart2.setScaleEnabled(true);
            chart2.setPinchZoom(false);

            // The window opens over the whole list: with 12 weeks the upper bar is set to 11 and
            // the lower bar to 0.
            minSeekBar.setMax(size - 1);
            minSeekBar.setProgress(size - 1);
            maxSeekBar.setProgress(0);

            Legend l = chart2.getLegend();
            chart2.getAxisLeft().textColor = getColor(R.color.bold_secondary_text);
            chart2.getAxisRight().textColor = getColor(R.color.bold_secondary_text);
            l.horizontalAlignment = 1;
            l.verticalAlignment = 3;
            l.orientation = 2;
            l.textColor = getColor(R.color.bold_secondary_text);

            LimitLine lineStyle = new LimitLine();
            lineStyle.setLineWidth(0.9f);
            lineStyle.lineColor = getColor(R.color.bold_secondary_text);
            chart2.getAxisLeft().addLimitLine(lineStyle);
            chart2.setExtraTopOffset(10f);

            chart2.getXAxis().refreshLabels();
            chart2.getXAxis().position = 0;
            chart2.getXAxis().setTextSize(chartScaleX);
            if (preferences.isWhiteTheme()) {
                chart2.getXAxis().textColor = getColor(R.color.bold_primary_text);
                chart2.getAxisLeft().textColor = getColor(R.color.bold_primary_text);
            } else {
                chart2.getXAxis().textColor = getColor(R.color.text);
                chart2.getAxisLeft().textColor = getColor(R.color.text);
            }
        } catch (Exception ex) {
            DialogHelper.showMessage(this, getString(R.string.plain_error) + ex);
        }
    }

    @Override
    public final void onTabSelected(int event) {
        // Any event except 7 resets zoom and pan to the full chart.
        if (event != 7) {
            chart2.fitScreen();
        }
    }

    @Override
    public final void onValueSelected(Entry e, Highlight h) {
        // A new marker is built on each selection with the current planType, so it matches the
        // view being shown.
        ChartMarkerView chartMarkerView = new ChartMarkerView(this, R.layout.marker_zones, planType);
        chart2.setMarker(chartMarkerView);
        int dataSetIndex = h.dataSetIndex;

        // Removing before posting keeps a single pending hide, so the marker disappears three
        // seconds after the last selection.
        handler2.removeCallbacks(hideMarkerTask);
        handler2.postDelayed(hideMarkerTask, 3000L);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_text, menu);
        // The two removed items have no handler here; only menuCreatePlan is acted on.
        menu.removeItem(R.id.menuSaveData);
        menu.removeItem(R.id.menuFindActivity);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuCreatePlan) {
            // Every item is reported as handled, including ones with no action.
            exportChart();
        }
        return true;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // The click sound plays for every item, including back after finish is called; returning
        // true marks the tapped item as selected.
        switch (item.getItemId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_daily:
                showDailyChart();
                break;
            case R.id.action_week:
                showWeeklyChart();
                break;
            case R.id.action_chart:
                showFitnessChart();
                break;
        }

        ToastHelper.getInstance().showToast(this, R.raw.click_sound);
        return true;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int value, boolean b) {
        try {
            // The lower bar's maximum stays one below the upper bar's position, so with the upper
            // bar at 8 the lower can reach 7, and with it at 0 the lower is held at 0.
            maxSeekBar.setMax(Math.max(0, minSeekBar.getProgress() - 1));
            minValueText.setText(getString(R.string.range_to_value, NumberFormats.format(minSeekBar.getProgress())));
            maxValueText.setText(getString(R.string.range_from_value, NumberFormats.format(maxSeekBar.getProgress())));

            CombinedData data = new CombinedData();
            if (planType == 2) {
                BarData w = buildWeeklyBarData();
                // Bars sit at i + 0.1 for TSS and i + 0.5 for time; with width 0.4 the time bar
                // spans i + 0.3 to i + 0.7 and the TSS bar i - 0.1 to i + 0.3, so they touch
                // without overlapping.
                w.barWidth = 0.4f;
                data.barData = w;
                data.calcMinMax();
                chart2.getAxisLeft().valueFormatter = new AxisLabelFormatter(0);
                // Margen de media unidad a cada lado de las barras
                chart2.getXAxis().setAxisMaximum(data.xMax + 0.5f);
                chart2.getXAxis().setAxisMinimum(data.xMin - 0.5f);
            } else {
                LineData set = new LineData(buildChartEntries());
                data.lineData = set;
                data.calcMinMax();
            }
            // New data replaces the old on every change and invalidate forces the redraw with the
            // refreshed axis styling.
            chart2.setData(data);
            chart2.getXAxis().position = 0;
            chart2.getXAxis().refreshLabels();
            if (preferences.isWhiteTheme()) {
                chart2.getXAxis().textColor = getColor(R.color.bold_primary_text);
            } else {
                chart2.getXAxis().textColor = getColor(R.color.text);
            }
            chart2.getXAxis().setTextSize(chartScaleX);
            chart2.invalidate();
        } catch (Exception ex) {
            DialogHelper.showMessage(this, getString(R.string.plain_error) + ex);
        }
    }

    /**
     * Builds the two weekly bar series over the same seek-bar window as the daily lines, coloring
     * axes and value labels by theme; on any error it returns null.
     */
    public final BarData buildWeeklyBarData() {
        BarData data = null;
        try {
            ArrayList<BarEntry> yVals1 = new ArrayList<>();
            ArrayList<BarEntry> yVals2 = new ArrayList<>();

            for (int i = maxSeekBar.getProgress(); i <= minSeekBar.getProgress(); i++) {
                StatisticsBean stats = (StatisticsBean) weeklyStats.get(i);
                // Integer division: a week of 500 TSS shows 71, and 9000 s of riding shows 9000 *
                // 10 / 3600 = 25.
                yVals1.add(new BarEntry(i + 0.1f, (stats.getTss() / 7), stats));
                yVals2.add(new BarEntry(i + 0.5f, (stats.getTime() * 10) / (60 * 60), stats));
            }

            BarDataSet stackedSet = new BarDataSet(yVals1, "TSS");
            stackedSet.setColor(getColor(R.color.CTL));
            stackedSet.valueFormatter = ValueFormats.fromScale(chartScaleX);

            BarDataSet stackedSet2 = new BarDataSet(yVals2, getString(R.string.chart_legend_time));
            stackedSet2.setColor(getColor(R.color.bold_highlight_light));
            stackedSet2.valueFormatter = ValueFormats.fromScale(chartScaleX);

            chart2.getAxisLeft().setTextSize(chartScaleX);
            if (preferences.isWhiteTheme()) {
                chart2.getAxisLeft().textColor = getColor(R.color.bold_primary_text);
                chart2.getAxisRight().textColor = getColor(R.color.tss_value_text);
                stackedSet.setValueTextColor(getColor(R.color.tss_value_text));
                stackedSet2.setValueTextColor(getColor(R.color.bold_primary_text));
            } else {
                chart2.getAxisLeft().textColor = getColor(R.color.text);
                chart2.getAxisRight().textColor = getColor(R.color.CTL);
                stackedSet.setValueTextColor(getColor(R.color.CTL));
                stackedSet2.setValueTextColor(getColor(R.color.text));
            }
            chart2.getAxisRight().setTextSize(chartScaleX);
            // The time series is added first and TSS second, which sets their dataset indices and
            // legend order.
            data = new BarData(stackedSet2, stackedSet);
        } catch (Exception ex) {
            getString(R.string.plain_error);
            ex.toString();
            data = null;
        }
        return data;
    }
}
