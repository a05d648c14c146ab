/*
 * Shows the popup for a highlighted chart point, filling text views from the entry's data
 * according to a mode fixed at construction. Each constructor picks a layout and binds only the
 * views its mode writes. refreshContent receives each highlighted entry and routes it by mode:
 * several power records, speed and power, one record, week history or load statistics. It then
 * re-measures the view so it wraps its new text. Every fill method writes into the shared view
 * fields, so those fields must be bound for the mode in use.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import es.zalreto.xproject.activity.Activity_PowerProfile;
import es.zalreto.xproject.activity.LineChartBaseActivity;
import es.zalreto.xproject.model.StatisticsBean;
import es.zalreto.xproject.objectbox.model.RecordBox;
import es.zalreto.xproject.objectbox.model.WeekHistoryBeanBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import ir.mahdi.mzip.R;

import java.util.ArrayList;
import java.util.Calendar;

public final class ChartMarkerView extends ChartMarkerViewBase {

    /**
     * Chooses both the views bound in the constructor and the branch refreshContent takes: 7 for a
     * list of records, 6 for speed and power, 4 for one record, 5 for week history, and 2, -1 or
     * any other value for statistics.
     */
    public final int mode;

    public TextView atlView;
    public TextView ctlView;
    public TextView tsbView;
    public TextView cilView;
    public TextView tssView;
    public TextView tssValueView;

    /**
     * In mode 7, showMultipleRecords repoints dateView, timeView, powerView and wkgView at each
     * row in turn, so afterwards they refer to the last row filled.
     */
    public TextView dateView;
    public TextView timeView;
    public TextView wkgView;
    public TextView powerView;
    public TextView weekView;
    public TextView commentsView;
    public TextView speedView;
    /**
     * Chart entries whose data are RecordBox objects. They are read only in mode 7, where
     * refreshContent shows all of them instead of the touched entry.
     */
    public ArrayList records;

    /**
     * Binds no text views here, because each record's row is looked up when it is shown.
     */
    public ChartMarkerView(Activity_PowerProfile powerProfile, ArrayList records) {
        super(powerProfile, R.layout.chart_marker_view_item_16c);
        this.mode = 7;
        this.records= records;
    }

    /**
     * Binds only the views the given mode writes and leaves the others null, so the layout passed
     * in must contain the ids for that mode.
     */
    public ChartMarkerView(LineChartBaseActivity context, int layoutId, int type) {
        super(context, layoutId);

        this.mode = type;
        dateView = (TextView) findViewById(R.id.dateView);
        if ( mode ==6) {
            powerView = (TextView) findViewById(R.id.powerView);
            speedView = (TextView) findViewById(R.id.speedView);
        }else if ( mode ==4) {
            timeView = (TextView) findViewById(R.id.time);
            powerView = (TextView) findViewById(R.id.powerView);
            wkgView = (TextView) findViewById(R.id.wkgView);
        }else {
            timeView = (TextView) findViewById(R.id.timeView_6ff);
            tssValueView = (TextView) findViewById(R.id.tssValueView);
            weekView = (TextView) findViewById(R.id.weekView);
            tsbView = (TextView) findViewById(R.id.tsbView);
            atlView = (TextView) findViewById(R.id.atlView);
            ctlView = (TextView) findViewById(R.id.ctlView);
            cilView = (TextView) findViewById(R.id.cilView);
            tssView = (TextView) findViewById(R.id.metricLabel7);

            // Only the week-history mode binds comments, and showWeekHistory sets that text
            // without a null check.
            if (type == 5)
                commentsView = (TextView) findViewById(R.id.commentsView);
        }
    }

    /**
     * The default statistics marker. With mode -1, refreshContent always reaches the non-mode-2
     * branch of showStatistics.
     */
    public ChartMarkerView(LineChartBaseActivity context) {
        super(context, R.layout.chart_marker_view_item);
        this.mode = -1;
        this.tssView = (TextView) findViewById(R.id.metricLabel7);
        this.tsbView = (TextView) findViewById(R.id.tsbView);
        this.atlView = (TextView) findViewById(R.id.atlView);
        this.ctlView = (TextView) findViewById(R.id.ctlView);
        this.cilView = (TextView) findViewById(R.id.cilView);
        this.dateView = (TextView) findViewById(R.id.dateView);
    }

    @Override
    public final void refreshContent(Entry e, Highlight highlight) {

        try {

            if (mode == 6) {

                // Mode-6 entries carry an Integer pair with speed at index 0 and power at index 1,
                // so {32, 210} shows "32 km/h" and "210 W".
                Integer[] speedAndPower = (Integer[]) e.getData();
                speedView.setText(speedAndPower[0] + " km/h");
                powerView.setText(speedAndPower[1] + " W");
            }

            if (mode == 4) {
                RecordBox record = (RecordBox) e.getData();

                timeView.setText(NumberFormats.formatDuration(record.getElapsed()));
                powerView.setText(String.format("%.0f", record.getValue()));
                // When the record has no positive W/kg, the value is derived from power and the
                // user's weight: 300 W at 75 kg prints 4.00.
                if ( record.getWkg() > 0f )
                    wkgView.setText(String.format("%.2f", record.getWkg()));
                else
                    wkgView.setText(String.format("%.2f", record.getValue() / PreferencesHelper.getInstance().getUser().getWeight()));

                dateView.setText(DateUtils.formatTimestamp("dd/MM/yy", record.getTimestamp()));
            }

            // In mode 7 a null or empty list falls back to showStatistics with the touched entry.
            if (mode == 7 && this.records != null && !records.isEmpty()) {
                showMultipleRecords(records);
            } else if ( mode == 5)
                showWeekHistory(e);
            else
                showStatistics(e);

        }catch (Exception ex) {
            // Any failure while filling, such as a cast to the wrong data type, is only logged.
            // The marker is still measured and shown with whatever text it already had.
            ErrorLogger.log(ex,"error ", "VinMarkView");
        }

        // Measuring with unspecified specs lets the marker take the natural size of its new
        // content. Layout then places it at that size from the origin.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Each entry's colour picks one of four rows, makes that row visible and repoints the shared
     * fields at it, so the formatting below writes into that row. A record that fails is logged
     * and the loop continues with the rest.
     */
    public final void showMultipleRecords(ArrayList records) {

        for ( Object r: records) {
            Entry e = (Entry) r;

            try {
                RecordBox record = (RecordBox) e.getData();

                // each record colour has its own row in the layout
                if ( record.color == getContext().getColor(R.color.chart_marker_view_color)) {
                    findViewById(R.id.chart_marker_view_view_1fc).setVisibility(View.VISIBLE);
                    this.dateView = (TextView)findViewById(R.id.dateView_1e5);
                    this.timeView = (TextView)findViewById(R.id.timeView);
                    this.powerView = (TextView)findViewById(R.id.powerView_487);
                    this.wkgView = (TextView)findViewById(R.id.wkgView_6ef);
                }
                else if ( record.color == getContext().getColor(R.color.week_history_text_color)) {
                    findViewById(R.id.chart_marker_view_view_1fe).setVisibility(View.VISIBLE);
                    this.dateView = (TextView) findViewById(R.id.dateView_1e7);
                    this.timeView = (TextView) findViewById(R.id.timeView_66b);
                    this.powerView = (TextView) findViewById(R.id.powerView_490);
                    this.wkgView = (TextView) findViewById(R.id.wkgView_6f1);
                }
                else if ( record.color == getContext().getColor(R.color.speed4_power_text_color)) {
                    findViewById(R.id.chart_marker_view_view_1ff).setVisibility(View.VISIBLE);
                    this.dateView = (TextView)findViewById(R.id.dateView_1e8);
                    this.timeView = (TextView)findViewById(R.id.timeView_66f);
                    this.powerView = (TextView)findViewById(R.id.powerView_494);
                    this.wkgView = (TextView)findViewById(R.id.wkgView_6f2);
                }
                else if ( record.color == getContext().getColor(R.color.progress_line_time_icn)) {
                    findViewById(R.id.chart_marker_view_view_1fd).setVisibility(View.VISIBLE);
                    this.dateView = (TextView)findViewById(R.id.dateView_1e6);
                    this.timeView = (TextView)findViewById(R.id.timeView_667);
                    this.powerView = (TextView)findViewById(R.id.powerView_48c);
                    this.wkgView = (TextView)findViewById(R.id.wkgView_6f0);
                }

                // Uses the same formatting as the single-record mode in refreshContent, including
                // the weight-based W/kg fallback.
                timeView.setText(NumberFormats.formatDuration(record.getElapsed()));
                powerView.setText(String.format("%.0f", record.getValue()));
                if ( record.getWkg() > 0f )
                    wkgView.setText(String.format("%.2f", record.getWkg()));
                else
                    wkgView.setText(String.format("%.2f", record.getValue() / PreferencesHelper.getInstance().getUser().getWeight()));

                dateView.setText(DateUtils.formatTimestamp("dd/MM/yy", record.getTimestamp()));

            }catch (Exception ex) {
                ErrorLogger.log(ex, "showMultipleRecords ","VinMarkerView");
            }
        }
    }

    /**
     * Containers are toggled before the data type is checked. An entry whose data isn't a
     * StatisticsBean therefore still switches containers but keeps the old texts.
     */
    public final void showStatistics(Entry e) {

        if ( this.mode == 2 ) {
            findViewById(R.id.chart_marker_view_view_6fd).setVisibility(View.VISIBLE);
            findViewById(R.id.chart_marker_view_view).setVisibility(View.GONE);
        }else {
            findViewById(R.id.chart_marker_view_view_6fd).setVisibility(View.GONE);
            findViewById(R.id.chart_marker_view_view).setVisibility(View.VISIBLE);
        }

        Object entryData = e.getData();
        if (entryData instanceof StatisticsBean) {

            StatisticsBean statistics = (StatisticsBean)entryData;



            if ( this.mode == 2 ) {
                // Splits seconds into whole hours and leftover minutes: 5430 s gives "1 h 30 ' ".
                String time = String.format("%d h %d ' ", statistics.getTime() / 3600, ((statistics.getTime() % 3600) / 60));

                timeView.setText(time);
                time = String.format("%d", statistics.getTss());
                tssValueView.setText(time);
                // weekView may be absent from the layout. A week number of zero or less leaves its
                // visibility unchanged.
                if (weekView != null && statistics.getWeek() > 0) {
                    weekView.setVisibility(View.VISIBLE);
                    weekView.setText(getContext().getString(R.string.chart_marker_view_week_view) + " "
                            + statistics.getWeek());
                }
                this.dateView.setText(DateUtils.formatTimestamp("dd/MM/yy", statistics.getStartDate()));

            }else {

                String tssText = String.format("%d", statistics.getTss());
                tssView.setText(tssText);
                tssText = NumberFormats.formatDecimal(statistics.getTsb());
                tsbView.setText(tssText);
                tssText = NumberFormats.formatDecimal(statistics.getAtl());
                atlView.setText(tssText);
                tssText = NumberFormats.formatDecimal(statistics.getCtl());
                ctlView.setText(tssText);
                // cilView is null when the inflated layout has no view with that id, because
                // findViewById returns null in that case.
                if (this.cilView != null) {
                    tssText = NumberFormats.formatDecimal(statistics.getCil());
                    cilView.setText(tssText);
                }

                String dateText = DateUtils.formatMillis(statistics.getStartDate(), "dd/MM/yy");
                this.dateView.setText(dateText);
            }
        }
    }

    /**
     * Needs the mode-5 bindings: comments, TSB, ATL, CTL, time, TSS value and date. Entry data
     * that isn't a WeekHistoryBeanBox fails the cast, and refreshContent catches the exception.
     */
    public final void showWeekHistory(Entry e) {

        WeekHistoryBeanBox bean = (WeekHistoryBeanBox)e.getData();
        this.commentsView.setText(bean.getComments());

        String tssText = NumberFormats.formatDecimal(bean.getTsb());
        tsbView.setText(tssText);
        tssText = NumberFormats.formatDecimal(bean.getAtl());
        atlView.setText(tssText);
        tssText = NumberFormats.formatDecimal(bean.getCtl());
        ctlView.setText(tssText);
        timeView.setText(NumberFormats.formatHours(bean.getTime()));
        tssText=bean.getTss()+"";
        tssValueView.setText(tssText);

        // The range covers seven days including the start, so a week starting on the 3rd shows the
        // 3rd to the 9th. Cloning keeps the start Calendar unchanged by the add.
        Calendar startDate = DateUtils.toCalendar(bean.getDatetime());
        Calendar endDate = (Calendar)startDate.clone();
        endDate.add(Calendar.DAY_OF_MONTH, 6);
        tssText = DateUtils.formatDay(startDate) + " - " +  DateUtils.formatDay(endDate);
        dateView.setText(tssText);
    }
}
