/*
 * Draws four training-load series (TSB, ATL, CTL and CIL) from a statistics list as a line chart.
 * Two seek bars pick the range of list indexes that is plotted. initChart loads the list through
 * FitParser, styles the chart and sets the initial range. Each seek bar change rebuilds the data
 * sets through buildChartEntries and replaces the chart data. The options menu toggles drawing
 * features, runs animations or opens a web page. onCreate handles a missing file, an unparsable
 * file and other failures in different ways.
 */
package es.zalreto.xproject.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.android.material.navigation.NavigationBarView;
import com.google.gson.JsonSyntaxException;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.StatisticsBean;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ActionDispatcher;
import unnamed.ColorUtils;
import unnamed.DateUtils;
import unnamed.DialogHelper;
import unnamed.FitParser;
import unnamed.UpdateStatisticsTask;
import unnamed.ValueFormatterHelper;

public class Activity_Charts extends LineChartBaseActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * List of StatisticsBean loaded by initChart. The progress values of both seek bars are
     * indexes into it.
     */
    public ArrayList statistics;
    /**
     * White on the black theme, otherwise the dark primary text colour. It is used for value
     * labels and the description.
     */
    public int textColor;
    /**
     * startSeekBar's progress is the last index plotted and endSeekBar's is the first. initChart
     * binds them to the views with ids endSeekBar and startSeekBar respectively.
     */
    public SeekBar startSeekBar, endSeekBar;
    public TextView startDateText, endDateText;

    @Override
    public final void showHelp() {
        // The dialog gets two entries: a title string, and a body that joins three help strings
        // with blank lines between them.
        DialogHelper.showHelpDialog(this, new String[]{this.getString(R.string.efficiency_factor), this.getString(R.string.github_imprint_37) + "\n\n" + this.getString(R.string.github_imprint_38) + "\n\n" + this.getString(R.string.github_imprint_39)});
    }

    @Override
    public final void onThemeChanged() {
        // A theme change recreates the activity, so initChart picks up the new text colour.
        this.recreate();
    }

    @Override
    public final void onTabSelected(int state) {
        // For any state other than 7, zoom and pan are reset with fitScreen.
        if(state != 7) {
            this.chart.fitScreen();
        }
    }

    @Override
    public final void handleBackPress() {
        this.navigateBack(false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_charts);

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.setTitle(this.getString(R.string.stop));

        NavigationBarView mBottomNav = this.findViewById(R.id.bottom_nav);
        // The charts item is selected before the listener is attached, so this selection does not
        // reach ActionDispatcher.
        mBottomNav.setSelectedItemId(R.id.action_charts);
        mBottomNav.setOnItemSelectedListener(new ActionDispatcher(this, 8));

        try {
            // If the statistics file is missing, the no-activity message is shown and the
            // action_ant_pairing item is selected. The ad banner, review prompt and premium ad
            // below still run in that case.
            try {
                this.initChart();
            } catch (FileNotFoundException e) {
                DialogHelper.showError(this, this.getString(R.string.personal_fragment_49));
                mBottomNav.setSelectedItemId(R.id.action_ant_pairing);
            }

            this.initAdBanner();
            this.setupReviewPrompt();
            this.showPremiumAd(18);
        } catch (JsonSyntaxException e) {
            // The statistics file could not be parsed, so rebuild it
            UpdateStatisticsTask task = new UpdateStatisticsTask(new WeakReference<>(this));
            task.execute2(new String[0]);
        } catch (Exception e) {
            // Any other failure shows the exception text and selects the same item.
            DialogHelper.showError(this, "Error leyendo fichero de estad\u00edsticas " + e);
            mBottomNav.setSelectedItemId(R.id.action_ant_pairing);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared line menu, then removes actionToggleFilled.
        this.getMenuInflater().inflate(R.menu.line, menu);
        menu.removeItem(R.id.actionToggleFilled);
        return true;
    }

    @Override
    @SuppressLint({"NonConstantResourceId"})
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Without statistics there is no chart (or no data) to act on: the no-activity message again.
        if((this.chart == null || this.chart.getData() == null) && item.getItemId() != R.id.viewGithub) {
            DialogHelper.showError(this, this.getString(R.string.personal_fragment_49));
            return true;
        }

        switch(item.getItemId()) {
            case R.id.beer:
                // The beer item exports the chart.
                this.exportChart();
                break;
            case R.id.actionToggleFill:
                // Flips whether the axis range follows the visible entries, then has the chart
                // recompute.
                this.chart.setAutoScaleMinMaxEnabled(!this.chart.isAutoScaleMinMaxEnabled());
                this.chart.notifyDataSetChanged();
                break;
            case R.id.actionToggleIcons:
                // Flips circle drawing on every data set.
                Iterator iterator = ((LineData)this.chart.getData()).dataSets.iterator();

                while(iterator.hasNext()) {
                    LineDataSet set = (LineDataSet)iterator.next();
                    set.drawCircles = !set.drawCircles;
                }

                this.chart.invalidate();
                break;
            case R.id.actionToggleStepped:
                // This item flips the value labels on every data set.
                Iterator steppedIterator = ((LineData)this.chart.getData()).dataSets.iterator();

                while(steppedIterator.hasNext()) {
                    LineDataSet set = (LineDataSet)steppedIterator.next();
                    set.drawValues = !set.drawValues;
                }

                this.chart.invalidate();
                break;
            case R.id.actionToggleValues:

                // If every set allows highlighting, all of them are disabled; otherwise all are
                // enabled. For example, with three sets where the second is off, the scan stops at
                // it, the flag ends false, is negated to true, and all three become highlightable.
                if(this.chart.getData() != null) {
                    ChartData data = (LineData)this.chart.getData();
                    Iterator valuesIterator = ((LineData)this.chart.getData()).dataSets.iterator();
                    boolean areAllSelected = true;

                    while(valuesIterator.hasNext()) {
                        DataSet state = (DataSet)valuesIterator.next();
                        if (!state.highlightEnabled) {
                            areAllSelected = false;
                            break;
                        }
                    }

                    areAllSelected = !areAllSelected;

                    DataSet dataSet;
                    // The loop's update clause sets the flag on each set after next() returns it.
                    for(valuesIterator = data.dataSets.iterator(); valuesIterator.hasNext(); dataSet.highlightEnabled = areAllSelected) {
                        dataSet = (DataSet)valuesIterator.next();
                    }

                    this.chart.invalidate();
                }
                break;
            case R.id.actionTogglePinch:
                // Flips pinch zoom, which initChart turns off at the start.
                this.chart.setPinchZoom(!this.chart.isPinchZoomEnabled());
                this.chart.invalidate();
                break;
            case R.id.actionToggleHighlight:
                iterator = ((LineData)this.chart.getData()).dataSets.iterator();

                while(iterator.hasNext()) {
                    LineDataSet set = (LineDataSet)iterator.next();
                    set.drawFilled = !set.drawFilled;
                }

                this.chart.invalidate();
                break;
            case R.id.animateX: {
                Easing.EasingFunction interpolator = Easing.Linear;
                ChartAnimator holder = this.chart.getAnimator();
                // Animates phaseX from 0 to 1 over 2000 ms with linear easing. Each frame is
                // forwarded to the chart animator's update listener.
                ObjectAnimator animator = ObjectAnimator.ofFloat(holder, "phaseX", new float[]{0.0F, 1.0F});
                animator.setInterpolator(interpolator);
                animator.setDuration(2000);
                animator.addUpdateListener(holder.updateListener);
                animator.start();
                break;
            }
            case R.id.animateXY: {
                Easing.EasingFunction interpolator = Easing.Linear;
                ChartAnimator holder2 = this.chart.getAnimator();
                // Both phases run from 0 to 1 with the same linear easing and 2000 ms duration.
                // The update listener is attached to the Y animator.
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(holder2, "phaseX", new float[]{0.0F, 1.0F});
                animatorX.setInterpolator(interpolator);
                long duration = 2000;
                animatorX.setDuration(duration);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(holder2, "phaseY", new float[]{0.0F, 1.0F});
                animatorY.setInterpolator(interpolator);
                animatorY.setDuration(duration);
                animatorY.addUpdateListener(holder2.updateListener);
                animatorX.start();
                animatorY.start();
                break;
            }
            case R.id.animateY: {
                Easing.EasingFunction interpolator = Easing.Linear;
                ChartAnimator holder3 = this.chart.getAnimator();
                // Same as animateX, but for phaseY.
                ObjectAnimator animator = ObjectAnimator.ofFloat(holder3, "phaseY", new float[]{0.0F, 1.0F});
                animator.setInterpolator(interpolator);
                animator.setDuration(2000);
                animator.addUpdateListener(holder3.updateListener);
                animator.start();
                break;
            }
            case R.id.actionTogglePinch2:
                Iterator stepTwoIterator = ((LineData)this.chart.getData()).dataSets.iterator();

                while(stepTwoIterator.hasNext()) {
                    LineDataSet set = (LineDataSet)stepTwoIterator.next();
                    // Every set goes to mode 2, except sets already in mode 2, which go back to 1.
                    // A set in mode 3 or 4 therefore also ends up in 2.
                    if(set.mode == 2) {
                        set.mode = 1;
                    } else {
                        set.mode = 2;
                    }
                }

                this.chart.invalidate();
                break;
            case R.id.actionTogglePinch3:
                Iterator stepThreeIterator = ((LineData)this.chart.getData()).dataSets.iterator();

                while(stepThreeIterator.hasNext()) {
                    LineDataSet set = (LineDataSet)stepThreeIterator.next();
                    // Same switch as above, between modes 3 and 1.
                    if(set.mode == 3) {
                        set.mode = 1;
                    } else {
                        set.mode = 3;
                    }
                }

                this.chart.invalidate();
                break;
            case R.id.actionTogglePinch4:
                Iterator stepFourIterator = ((LineData)this.chart.getData()).dataSets.iterator();

                while(stepFourIterator.hasNext()) {
                    LineDataSet set = (LineDataSet)stepFourIterator.next();
                    // Same switch again, between modes 4 and 1.
                    if(set.mode == 4) {
                        set.mode = 1;
                    } else {
                        set.mode = 4;
                    }
                }

                this.chart.invalidate();
                break;
            case R.id.viewGithub:
                // Opens a web page through a VIEW intent. This is the one item allowed to run
                // without chart data.
                Intent i = new Intent("android.intent.action.VIEW");
                i.setData(Uri.parse("https://github.com/PhilJay/MPAndroidChart/blob/master/MPChartExample/src/com/xxmassdeveloper/mpchartexample/MultiLineChartActivity.java"));
                this.startActivity(i);
        }

        // Every item reports true, including unmatched ids.
        return true;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Whichever bar moved, both date labels and the whole list of data sets are rebuilt from
        // the current progress values. Each label shows the start date of the bean at that bar's
        // index, formatted as dd/MM/yy.
        try {
            this.chart.getClass();
            StatisticsBean startBean = (StatisticsBean)this.statistics.get(this.startSeekBar.getProgress());
            StatisticsBean endBean = (StatisticsBean)this.statistics.get(this.endSeekBar.getProgress());
            this.startDateText.setText(this.getString(R.string.range_to_value, DateUtils.formatDate("dd/MM/yy", Long.valueOf(startBean.getStartDate()))));
            this.endDateText.setText(this.getString(R.string.range_from_value, DateUtils.formatDate("dd/MM/yy", Long.valueOf(endBean.getStartDate()))));
            ArrayList dataSets = this.buildChartEntries();
            // The first-index bar's maximum follows the last-index bar, one below it and never
            // below 0. For example, a last index of 50 limits the first index to 49.
            this.endSeekBar.setMax(Math.max(0, this.startSeekBar.getProgress() - 1));
            LineData data = new LineData(dataSets);
            this.chart.setData(data);
            this.chart.invalidate();
        } catch (Exception e) {
            this.getString(R.string.deleted);
            e.toString();
        }
    }

    @Override
    public final ArrayList buildChartEntries() {

        ArrayList dataSets = new ArrayList();

        try {
            int lastIndex = this.startSeekBar.getProgress();
            int firstIndex = this.endSeekBar.getProgress();
            ArrayList<Entry> tsbEntries = new ArrayList<>();
            ArrayList<Entry> atlEntries = new ArrayList<>();
            ArrayList<Entry> ctlEntries = new ArrayList<>();
            ArrayList<Entry> cilEntries = new ArrayList<>();

            for(int index = firstIndex; index <= lastIndex; ++index) {
                StatisticsBean bean = (StatisticsBean)this.statistics.get(index);
                tsbEntries.add(new Entry((float) index, (float) bean.getTsb(), bean));
                atlEntries.add(new Entry((float) index, (float) bean.getAtl(), bean));
                ctlEntries.add(new Entry((float) index, (float) bean.getCtl(), bean));
                // CIL is divided by ten before plotting, so a CIL of 250 plots at 25.0.
                cilEntries.add(new Entry((float) index, (float) bean.getCil() / 10.0F, bean));
            }

            LineDataSet tsbSet = new LineDataSet(tsbEntries, "TSB");
            tsbSet.setColor(this.getColor(R.color.FirstColor));
            tsbSet.drawCircles = false;
            tsbSet.setLineWidth(1.5F);
            LineDataSet atlSet = new LineDataSet(atlEntries, "ATL");
            atlSet.setColor(this.getColor(R.color.ThirdColor));
            atlSet.drawCircles = false;
            atlSet.setLineWidth(1.0F);
            LineDataSet ctlSet = new LineDataSet(ctlEntries, "CTL");
            ctlSet.setColor(this.getColor(R.color.SecondColor));
            ctlSet.drawCircles = false;
            ctlSet.setLineWidth(1.0F);
            LineDataSet cilSet = new LineDataSet(cilEntries, "CIL");
            cilSet.setColor(this.getColor(R.color.ColorWithOpacity));
            cilSet.drawCircles = false;
            cilSet.setLineWidth(1.0F);
            atlSet.setValueTextColor(this.textColor);
            tsbSet.setValueTextColor(this.textColor);
            ctlSet.setValueTextColor(this.textColor);
            cilSet.setValueTextColor(this.textColor);
            // The sets are added in the order ATL, TSB, CTL, CIL, which is also the order they
            // appear in the legend.
            dataSets.add(atlSet);
            dataSets.add(tsbSet);
            dataSets.add(ctlSet);
            dataSets.add(cilSet);
            // X values are formatted by ValueFormatterHelper.
            this.chart.getXAxis().valueFormatter = new ValueFormatterHelper(this, 0);
        } catch (Exception e) {
            // A failure before the sets are added returns an empty list, and onProgressChanged
            // then sets empty line data.
            this.getString(R.string.deleted);
            e.toString();
        }

        return dataSets;
    }

    /**
     * The FileNotFoundException comes from loadStatistics and is handled in onCreate. This must
     * run before any seek bar event, because those events read statistics and chart.
     */
    public final void initChart() throws FileNotFoundException {
        this.statistics = FitParser.getInstance().loadStatistics(false);
        if(this.preferences.isBlackTheme()) {
            this.textColor = this.getColor(R.color.WhiteColor);
        } else {
            this.textColor = this.getColor(R.color.TextColorPrimaryDark);
        }

        int maxLoad = 0;
        int minBalance = 0;
        Iterator iterator = this.statistics.iterator();

        while(iterator.hasNext()) {
            StatisticsBean bean = (StatisticsBean)iterator.next();
            if(bean.getCtl() > maxLoad) {
                maxLoad = (int) bean.getCtl();
            }

            if(bean.getAtl() > maxLoad) {
                maxLoad = (int) bean.getAtl();
            }

            if(bean.getTsb() < minBalance) {
                minBalance = (int) bean.getTsb();
            }
        }

        this.startDateText = this.findViewById(R.id.endDateText);
        this.endDateText = this.findViewById(R.id.startDateText);
        this.startSeekBar = this.findViewById(R.id.endSeekBar);
        this.startSeekBar.setOnSeekBarChangeListener(this);
        this.endSeekBar = this.findViewById(R.id.startSeekBar);
        this.endSeekBar.setOnSeekBarChangeListener(this);
        this.chart = this.findViewById(R.id.lineChart);
        // Chart value selections are delivered to this activity.
        this.chart.setOnChartValueSelectedListener(this);
        Description description = new Description();
        description.text = this.getString(R.string.form);
        description.textColor = this.textColor;
        // The description size uses chartScaleY, and the axis texts below use chartScaleX. Neither
        // field is declared in this class.
        description.setTextSize(this.chartScaleY);
        description.typeface = ColorUtils.resolve(this, R.font.chart_font);
        this.chart.setDescription(description);
        this.chart.setContentDescription("");
        this.chart.setTouchEnabled(true);
        this.chart.setDragEnabled(true);
        this.chart.setScaleEnabled(true);
        this.chart.setPinchZoom(false);
        // The last-index bar spans the whole list and starts at its end, so 200 entries give a
        // maximum and progress of 199.
        this.startSeekBar.setMax(this.statistics.size() - 1);
        this.startSeekBar.setProgress(this.statistics.size() - 1);
        // Show the last 90 entries by default
        this.endSeekBar.setProgress(Float.valueOf((float) Math.max(0, this.startSeekBar.getProgress() - 90)).intValue());
        Legend legend = this.chart.getLegend();
        legend.form = 1;
        legend.verticalAlignment = 3;
        legend.horizontalAlignment = 2;
        legend.textColor = this.getColor(R.color.AccentLightColor);
        // A limit line in the accent colour is added to the left axis.
        LimitLine limitLine = new LimitLine();
        limitLine.setLineWidth(0.9f);
        limitLine.lineColor = this.getColor(R.color.AccentLightColor);
        this.chart.getAxisLeft().addLimitLine(limitLine);
        this.chart.getAxisRight().setTextSize(this.chartScaleX);
        this.chart.getAxisRight().textColor = this.getColor(R.color.AccentLightColor);
        this.chart.getAxisLeft().setTextSize(this.chartScaleX);
        this.chart.getAxisLeft().textColor = this.getColor(R.color.AccentLightColor);
        this.chart.getXAxis().textColor = this.getColor(R.color.GreenColor);
        this.chart.getXAxis().setTextSize(this.chartScaleX);
        this.chart.getXAxis().refreshLabels();
        // X labels are drawn at −45 degrees, with 5 units of extra top offset.
        this.chart.getXAxis().labelRotationAngle = -45.0F;
        this.chart.setExtraTopOffset(5.0F);
    }
}
