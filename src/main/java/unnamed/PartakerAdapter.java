/*
 * Shows one row per multiplayer partaker. getView fills each row from the partaker and from the
 * MultiplayerInstantBox that ValueWriter finds for its sessionId and ownerUuid. When viewProfile
 * is set, it also draws a line chart that createDataSets builds from the three record series
 * PowerProfileUtils returns for kinds 5, 6 and 7. Tapping a chart point calls onValueSelected,
 * which stores the record values at that elapsed time on the matching partaker in allPartakers,
 * and a later getView shows them in the power_profile panel. The chart field is shared state: each
 * getView points it at the current row's chart view, and updateChart draws into whatever it last
 * pointed at.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import es.zalreto.xproject.activity.Activity_MisterVin;
import es.zalreto.xproject.model.MultiplayerPartaker;
import es.zalreto.xproject.objectbox.model.MultiplayerInstantBox;
import es.zalreto.xproject.objectbox.model.MultiplayerPartakerBox;
import es.zalreto.xproject.objectbox.model.RecordBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import io.objectbox.Cursor;

import ir.mahdi.mzip.R;

import java.util.ArrayList;
import java.util.List;

public final class PartakerAdapter extends ArrayAdapter implements Filterable, OnChartValueSelectedListener {
    /**
     * Source of the layout inflater, strings and colors for every row and chart.
     */
    public final Activity_MisterVin activity;
    /**
     * The list passed to the constructor. onValueSelected searches this list, not partakers, so a
     * tap can reach a partaker even when partakers holds a different list.
     */
    public final PartakerList allPartakers;

    /**
     * The list that getCount, getItem and getView read. When it is null the adapter reports zero
     * rows.
     */
    public PartakerList partakers;
    /**
     * Reassigned by every getView call to that row's power_chart view. updateChart and the chart
     * listener act on it, so updateChart has to run after the same getView call has assigned it.
     */
    public LineChart chart;
    /**
     * Picked once in the constructor from the theme preference, so a later theme change does not
     * alter the legend of this adapter.
     */
    public final int legendColor;

    public PartakerAdapter(Activity_MisterVin activity, PartakerList partakers) {
        // Both fields below start as the same list that is handed to the ArrayAdapter superclass.
        super(activity, R.layout.partaker_adapter_item, partakers);
        this.activity = activity;
        this.allPartakers = partakers;
        this.partakers = partakers;
        if (PreferencesHelper.getInstance().isWhiteTheme()) {
            legendColor = activity.getColor(R.color.partaker_adapter_legend_color);
        } else {
            legendColor = activity.getColor(R.color.speed4_power_line_color);
        }
    }

    /**
     * Builds up to three line series for the chart from record kinds 5, 6 and 7. Each Entry takes
     * x from the elapsed seconds converted to minutes and y from the record value, and carries its
     * RecordBox as data so onValueSelected can read it back. When any step throws, the error is
     * logged and the list comes back empty, and updateChart then hides the chart. Otherwise the
     * list always holds three sets, even when a series has no entries.
     */
    public final ArrayList<LineDataSet> createDataSets(final MultiplayerPartaker partaker) {
        final Activity_MisterVin context = activity;
        final ArrayList<LineDataSet> dataSets = new ArrayList<>();
        try {
            final List<RecordBox> recordsYel = PowerProfileUtils.findRecords(5, partaker);
            final List<RecordBox> recordsMonth = PowerProfileUtils.findRecords(6, partaker);
            final List<RecordBox> recordsDay = PowerProfileUtils.findRecords(7, partaker);
            final ArrayList<Entry> entriesYel = new ArrayList<>();
            final ArrayList<Entry> entriesMonth = new ArrayList<>();
            final ArrayList<Entry> entriesDay = new ArrayList<>();
            if (null != recordsYel) for (RecordBox r : recordsYel) {
                // Keeps only the first 30 minutes (1800 seconds). For example, elapsed 300 becomes
                // x = 5.0 and elapsed 1900 is dropped. The same cut applies to all three series.
                if (r.getElapsed() <= 30 * 60) {
                    entriesYel.add(new Entry(r.getElapsed() / 60f, r.getValue(), r));
                }
            }
            if (null != recordsMonth) for (RecordBox r : recordsMonth) {
                if (r.getElapsed() <= 30 * 60) {
                    entriesMonth.add(new Entry(r.getElapsed() / 60f, r.getValue(), r));
                }
            }
            if (null != recordsDay) {
                for (RecordBox r : recordsDay) {
                    if (r.getElapsed() <= 30 * 60) {
                        entriesDay.add(new Entry(r.getElapsed() / 60f, r.getValue(), r));
                    }
                }
                // Only the kind-7 series refreshes dayRecordSelected here. It looks up the record
                // at the selected elapsed time and keeps the previous value when none is found, or
                // when the kind-7 list is null.
                RecordBox rec = PowerProfileUtils.findRecord(7, partaker, (int) partaker.elapsedSelected);
                partaker.dayRecordSelected = rec != null ? (int) rec.getValue() : partaker.dayRecordSelected;
            }

            LineDataSet dataSet;
            dataSet = new LineDataSet(entriesYel, context.getString(R.string.power_profile_box_data_set));
            dataSet.setColor(context.getColor(R.color.speed4_power_color));
            // The series draw as plain lines, with no point markers and no value labels.
            dataSet.drawCircles = false;
            dataSet.setLineWidth(1.5f);
            dataSet.drawValues = false;

            LineDataSet dataSetMonth = new LineDataSet(entriesMonth, context.getString(R.string.partaker_adapter_y20));
            dataSetMonth.setColor(context.getColor(R.color.speed4_power_text_color));
            dataSetMonth.drawCircles = false;
            dataSetMonth.setLineWidth(1.5f);
            dataSetMonth.drawValues = false;

            LineDataSet dataSetDay = new LineDataSet(entriesDay, context.getString(R.string.partaker_adapter_y20_4eb));
            dataSetDay.setColor(context.getColor(R.color.week_history_text_color));
            dataSetDay.drawCircles = false;
            dataSetDay.setLineWidth(1.5f);
            dataSetDay.drawValues = false;

            // The add order sets the drawing order and the legend order: kind 6 first, then kind
            // 5, then kind 7.
            dataSets.add(dataSetMonth);
            dataSets.add(dataSet);
            dataSets.add(dataSetDay);
        } catch (Exception e) {
            ErrorLogger.log(e, "error creating power profile ", "MultiplayerPartakerAdapter");
        }
        return dataSets;
    }

    /**
     * Registers this adapter as the value listener on every call, so taps on whichever chart is
     * current reach onValueSelected.
     */
    public final void updateChart(int position, final MultiplayerPartaker partaker) {
        try {
            chart.setOnChartValueSelectedListener(this);
            ArrayList<LineDataSet> dataSets = createDataSets(partaker);
            // An empty list means createDataSets failed, so the chart is hidden instead of showing
            // stale data.
            if (!dataSets.isEmpty()) {
                chart.setVisibility(View.VISIBLE);
                LineData lineData = new LineData(dataSets);
                chart.setData(lineData);
                Description description = new Description();
                description.text = "";
                chart.setDescription(description);
                chart.getLegend().enabled = true;
                chart.getAxisRight().drawGridLines = true;
                chart.getAxisRight().gridColor = getContext().getColor(R.color.partaker_adapter_h);
                chart.getAxisRight().textColor = getContext().getColor(R.color.partaker_adapter_h);
                chart.getXAxis().textColor = getContext().getColor(R.color.partaker_adapter_h);
                chart.getXAxis().position = 2;
                chart.getAxisLeft().drawGridLines = false;
                chart.getLegend().textColor = legendColor;
                // Forces a redraw so the newly set data and styling appear.
                chart.invalidate();
            } else chart.setVisibility(View.GONE);
        } catch (Exception e) {
            // Only a fixed message is logged. The chart keeps whatever state it reached before the
            // failure.
            Log.e("MultiplayerPartakerAdapter", "error creating chart");
        }
    }

    @Override
    public final int getCount() {
        return partakers != null ? partakers.size() : 0;
    }

    @Override
    public final Filter getFilter() {
        // Each call returns a new ListFilter bound to this adapter.
        return new ListFilter(this, 3);
    }

    @Override
    public final Object getItem(int position) {
        // Returns null when there is no list. A position outside the list still throws from get.
        return null != partakers ? partakers.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so ids are not stable across filtering or reordering.
        return position;
    }

    /**
     * Reuses convertView when one is given and inflates the row layout otherwise. Because a
     * recycled row still shows the previous partaker's values, the text fields and bars are reset
     * to defaults before the partaker and its latest instant are applied. Any exception is
     * swallowed and the partly filled view is returned.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final Activity_MisterVin context = activity;
        MultiplayerPartaker partaker = null;
        View view = convertView;
        try {
            LayoutInflater inflater = context.getLayoutInflater();
            if (partakers != null) {
                partaker = partakers.get(position);
            }

            if (convertView == null) {
                view = inflater.inflate(R.layout.partaker_adapter_item, parent, false);
            }
            View powerView = view.findViewById(R.id.power_profile);
            if (null != powerView) {
                // The panel appears only after a chart point has been tapped, since
                // onValueSelected is what makes elapsedSelected positive. INVISIBLE keeps the
                // panel's space in the layout so the row height does not change.
                if (partaker.elapsedSelected > 0) {
                    powerView.setVisibility(View.VISIBLE);
                    final TextView elapsed = powerView.findViewById(R.id.elapsed);
                    final TextView recYel = powerView.findViewById(R.id.record_yel);
                    final TextView recMonth = powerView.findViewById(R.id.record_month);
                    final TextView recDay = powerView.findViewById(R.id.record_day);
                    elapsed.setText(NumberFormats.formatElapsed(partaker.elapsedSelected));
                    recYel.setText(String.valueOf(partaker.recordSelected));
                    recMonth.setText(String.valueOf(partaker.monthRecordSelected));
                    recDay.setText(String.valueOf(partaker.dayRecordSelected));

                } else powerView.setVisibility(View.INVISIBLE);
            }
            final TextView partakerName = view.findViewById(R.id.partaker_name);
            final TextView time = view.findViewById(R.id.time);
            final TextView lap = view.findViewById(R.id.lap);
            final TextView timeLap = view.findViewById(R.id.time_lap);
            final TextView power = view.findViewById(R.id.power);
            final TextView tss = view.findViewById(R.id.tss);
            final TextView hrTss = view.findViewById(R.id.hrTss);
            final TextView tssc = view.findViewById(R.id.tssc);
            final TextView target = view.findViewById(R.id.target);
            final TextView hr = view.findViewById(R.id.hr);
            final TextView cadence = view.findViewById(R.id.cadence);
            final TextView powerLap = view.findViewById(R.id.power_lap);
            final TextView hrLap = view.findViewById(R.id.hr_lap);
            final TextView cadenceLap = view.findViewById(R.id.cadence_lap);
            final ProgressBar powerBar = view.findViewById(R.id.power_bar);
            final ProgressBar decouplingBar = view.findViewById(R.id.d_bar);
            final ProgressBar wBar = view.findViewById(R.id.wbal_bar);
            final ProgressBar hrBar = view.findViewById(R.id.hr_bar);
            final TextView powerRatio = view.findViewById(R.id.power_ratio);
            final TextView decoupling = view.findViewById(R.id.decoupling);
            final TextView w = view.findViewById(R.id.wbal);
            final TextView hrRatio = view.findViewById(R.id.hr_ratio);
            final TextView ftpTv = view.findViewById(R.id.ftp);
            final TextView hrThresholdTv = view.findViewById(R.id.hrThreshold);
            final TextView ftpRatioTv = view.findViewById(R.id.ftp_ratio);
            final TextView workoutNameTv = view.findViewById(R.id.workout_name);
            final TextView mode = view.findViewById(R.id.mode);
            final TextView w_prime = view.findViewById(R.id.wbal_prime);
            final ImageView quiteWorkout = view.findViewById(R.id.quite_workout);
            // power chart
            chart = view.findViewById(R.id.power_chart);

            // Defaults for a row with no live data: the W' bar starts full at 100 and the other
            // bars start at 0.
            time.setText("00:00");
            timeLap.setText("00:00");
            lap.setText("--");
            power.setText("0");
            hr.setText("--");
            cadence.setText("0");
            powerLap.setText("0");
            hrLap.setText("--");
            cadenceLap.setText("0");
            tss.setText("0");
            hrTss.setText("0");
            tssc.setText("--");
            target.setText("--");
            powerBar.setProgress(0);
            decouplingBar.setProgress(0);
            wBar.setProgress(100);
            hrBar.setProgress(0);

            // showWorkout is one-shot. The icon shows on the first draw after the flag is set, and
            // clearing the flag hides it on later redraws.
            if (partaker.showWorkout) {
                quiteWorkout.setVisibility(View.VISIBLE);
                partaker.showWorkout = false;
            } else quiteWorkout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(partaker.workoutName)) {
                workoutNameTv.setVisibility(View.GONE);
            } else {
                workoutNameTv.setText(partaker.workoutName);
                workoutNameTv.setVisibility(View.VISIBLE);
                // Tapping the workout name goes to ClickHandler3 with code 5, which also gets the
                // quiteWorkout icon view.
                workoutNameTv.setOnClickListener(new ClickHandler3(this, partaker, quiteWorkout, 5));
            }
            partakerName.setText(partaker.name);
            ftpTv.setText("" + partaker.ftp);
            ftpRatioTv.setText(NumberFormats.formatRatio(partaker.ftp / partaker.weight));
            hrThresholdTv.setText("" + partaker.hrThreshold);
            w_prime.setText("" + partaker.wbal);
            powerRatio.setText("");
            decoupling.setText("");
            hrRatio.setText("");
            w.setText("");
            // The first matching state chooses the name icon, checked in the order idle, active,
            // paused, then a fallback for anything else.
            if (partaker.isIdle()) {
                partakerName.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.partaker_adapter_drawable_ff, 0, 0);
            } else if (partaker.isActive()) {
                partakerName.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.partaker_adapter_drawable_1e6, 0, 0);
            } else if (partaker.isPaused()) {
                partakerName.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.partaker_adapter_drawable_1cf, 0, 0);
            } else {
                partakerName.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.partaker_adapter_drawable, 0, 0);

            }
            // When no instant exists for the session and owner, the live fields keep the defaults
            // set above and the chart is hidden.
            MultiplayerInstantBox multiplayerInstant = ValueWriter.findMultiplayerInstant(partaker.sessionId, partaker.ownerUuid);


            TextView workoutType = view.findViewById(R.id.value3);
            if (null != multiplayerInstant) {
                if (null == partaker.workoutType) {
                    workoutType.setText(context.getString(R.string.workout_controller_menu_item_icon));
                    lap.setVisibility(View.VISIBLE);
                } else {
                    WorkoutType type = WorkoutType.fromName(partaker.workoutType);
                    // Distance and route workouts show distance in place of lap and lap time.
                    // Under 1000 it is formatted as meters, otherwise divided by 1000 and
                    // formatted with distanceFormat, so 2500 is shown from 2.5.
                    if (WorkoutType.DISTANCE.equals(type) || WorkoutType.ROUTE.equals(type)) {
                        final TextView distance = view.findViewById(R.id.distance);
                        lap.setVisibility(View.GONE);
                        distance.setVisibility(View.VISIBLE);
                        timeLap.setVisibility(View.GONE);
                        workoutType.setText(context.getString(R.string.partaker_adapter_workout_type));
                        if (multiplayerInstant.distance < 1000) {
                            distance.setText(NumberFormats.formatMeters(multiplayerInstant.distance));
                        } else
                            distance.setText(NumberFormats.distanceFormat.format((float) multiplayerInstant.distance / 1000));
                    }
                }

                // A lag above 5 overrides the state icon, except for paused or idle partakers.
                if (multiplayerInstant.lag > 5 && !partaker.isPaused() && !partaker.isIdle()) {
                    partakerName.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.partaker_adapter_drawable_24d, 0, 0);
                }
                mode.setText("--");
                if (multiplayerInstant.power > 0) {
                    // Power as a percentage of FTP, rounded for the zone lookup. For example,
                    // power 250 with ftp 200 gives 125.0 and zone input 125.
                    float fpPercentage = (multiplayerInstant.power * 100f / partaker.ftp);
                    if (fpPercentage > 0) mode.setText(WorkoutChart.getPowerZone(Math.round(fpPercentage)));
                }
                // Decoupling is shown only when both power and heart rate are nonzero.
                if (multiplayerInstant.power != 0 && multiplayerInstant.hr != 0) {
                    decoupling.setVisibility(View.VISIBLE);
                    decouplingBar.setVisibility(View.VISIBLE);
                } else {
                    decoupling.setVisibility(View.INVISIBLE);
                    decouplingBar.setVisibility(View.INVISIBLE);
                }
                // Live readings need an active partaker and a lag under 5. At a lag of exactly 5
                // the row shows neither the lag icon nor the live values.
                if (partaker.isActive() && multiplayerInstant.lag < 5) {
                    power.setText(multiplayerInstant.power + "");
                    cadence.setText(multiplayerInstant.cadence + "");
                    hr.setText(multiplayerInstant.hr + "");
                    powerRatio.setText(NumberFormats.decimalFormat.format((float) multiplayerInstant.power / partaker.ftp));
                    // The text is the raw value divided by 100, and the bar adds 15 to the raw
                    // value. For example, 10 gives text from 0.1 and progress 25.
                    decoupling.setText(NumberFormats.decimalFormat.format(multiplayerInstant.decouplingBar / 100f));
                    w.setText(NumberFormats.decimalFormat.format(multiplayerInstant.wBal / 100f));
                    powerBar.setProgress(multiplayerInstant.powerBar);
                    decouplingBar.setProgress(multiplayerInstant.decouplingBar + 15);
                    // The raw W' balance drives the bar directly, and the text shows it divided by
                    // 100, so 85 gives progress 85 and text from 0.85.
                    wBar.setProgress(multiplayerInstant.wBal);
                    hrBar.setProgress(multiplayerInstant.hrBar);
                    // The heart-rate ratio is computed only when a positive threshold exists, so a
                    // missing threshold leaves the field empty instead of dividing by zero.
                    if (partaker.hrThreshold > 0) {
                        hrRatio.setText(NumberFormats.decimalFormat.format((float) multiplayerInstant.hr / partaker.hrThreshold));
                    } else {
                        hrRatio.setText("");
                    }
                }
                // Times, lap and totals are filled whenever an instant exists, whatever the lag or
                // state.
                time.setText(NumberFormats.formatTime(multiplayerInstant.time));
                timeLap.setText(NumberFormats.formatTime(multiplayerInstant.timeLap));
                lap.setText(multiplayerInstant.lap + "");
                powerLap.setText(multiplayerInstant.powerLap + "");
                hrLap.setText(multiplayerInstant.hrLap + "");
                cadenceLap.setText(multiplayerInstant.cadenceLap + "");
                tss.setText(multiplayerInstant.tss + "");
                hrTss.setText(multiplayerInstant.hrTss + "");
                tssc.setText(NumberFormats.decimalFormat.format(multiplayerInstant.tssc));
                target.setText(multiplayerInstant.target);
                if (partaker.viewProfile) {
                    updateChart(position, partaker);
                } else {
                    chart.setVisibility(View.GONE);
                }
            } else {
                chart.setVisibility(View.GONE);
            }

            // The listeners are rebuilt on every draw with the current partaker, so a recycled row
            // never acts on the partaker it showed before.
            ImageButton button = view.findViewById(R.id.up);
            // The second argument selects the action. Codes 0 to 4 go to PartakerButtonClickListener, and
            // 5 and 6 go to ClickHandler3.
            button.setOnClickListener(new PartakerButtonClickListener(this, partaker, 0));

            button = view.findViewById(R.id.play_start);
            button.setOnClickListener(new PartakerButtonClickListener(this, partaker, 1));

            button = view.findViewById(R.id.pause);
            button.setOnClickListener(new PartakerButtonClickListener(this, partaker, 2));

            button = view.findViewById(R.id.stop);
            button.setOnClickListener(new PartakerButtonClickListener(this, partaker, 3));

            button = view.findViewById(R.id.chart);
            // The chart button icon reflects the current viewProfile flag. ClickHandler3 code 6
            // gets the button itself.
            if (partaker.viewProfile) button.setImageResource(R.drawable.partaker_adapter_image_resource_2aa); else button.setImageResource(R.drawable.partaker_adapter_image_resource);
            button.setOnClickListener(new ClickHandler3(this, partaker, button, 6));

            button = view.findViewById(R.id.profile);
            button.setOnClickListener(new PartakerButtonClickListener(this, partaker, 4));

        } catch (Exception e) {
            // Errors are discarded and the view is returned as far as it was filled.
            e.toString();
        }
        return view;
    }

    /**
     * The entry data is the RecordBox that createDataSets attached. This method loads the owning
     * MultiplayerPartakerBox by the record's parentId, finds the equal partaker in allPartakers,
     * and stores that partaker's three record values at the tapped elapsed time. Nothing is
     * redrawn here; a later getView shows the values. Any exception is ignored.
     */
    @Override
    public final void onValueSelected(Entry entry, Highlight highlight) {
        try {
            RecordBox record = (RecordBox) entry.getData();
            // look up the partaker box that owns the selected record
            io.objectbox.Box partakerBoxes = ObjectBoxManager.database.boxFor(MultiplayerPartakerBox.class);
            Object found;
            found = partakerBoxes.get(record.parentId);
            MultiplayerPartakerBox partakerBox = (MultiplayerPartakerBox) found;
            if (null != partakerBox) {
                MultiplayerPartaker selectedPartaker = null;
                MultiplayerPartaker modelPartaker = partakerBox.getPartaker();

                // The first partaker equal to the stored one wins. If none matches, nothing is
                // stored.
                for (MultiplayerPartaker partaker : allPartakers) {
                    if (partaker.equals(modelPartaker)) {
                        selectedPartaker = partaker;
                        break;
                    }
                }
                if (null != selectedPartaker) {
                    RecordBox recYel = PowerProfileUtils.findRecord(5, selectedPartaker, (int) record.getElapsed());
                    RecordBox recMonth = PowerProfileUtils.findRecord(6, selectedPartaker, (int) record.getElapsed());
                    RecordBox recDay = PowerProfileUtils.findRecord(7, selectedPartaker, (int) record.getElapsed());
                    // Unlike createDataSets, a missing record here becomes 0 instead of keeping
                    // the old value.
                    selectedPartaker.dayRecordSelected = null != recDay ? (int) recDay.getValue() : 0;
                    selectedPartaker.monthRecordSelected = null != recMonth ? (int) recMonth.getValue() : 0;
                    selectedPartaker.recordSelected = null != recYel ? (int) recYel.getValue() : 0;
                    // Setting a positive elapsed time is what makes getView show the power_profile
                    // panel.
                    selectedPartaker.elapsedSelected = record.getElapsed();
                }
            }
        } catch (Exception ignored) {}
    }
}
