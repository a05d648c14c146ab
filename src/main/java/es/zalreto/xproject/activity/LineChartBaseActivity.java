/*
 * A line chart screen base class whose subclasses supply the chart's data sets. Moving either seek
 * bar rebuilds the chart from buildChartEntries and shows both bars' values. Selecting a point
 * sets a marker and restarts a delayed hide task on a handler created in onCreate. Export saves a
 * screenshot named with the chart string and the date, either directly or after permission code
 * 135 is granted.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import es.zalreto.xproject.R;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.ChartMarkerView;
import unnamed.DateUtils;
import unnamed.DrawableUtils;
import unnamed.SwitchRunnable;
import unnamed.TabSelectionListener;

public abstract class LineChartBaseActivity extends ChartBaseActivity implements SeekBar.OnSeekBarChangeListener, TabSelectionListener, OnChartValueSelectedListener {
	public LineChart chart;
	public SeekBar minSeekBar, maxSeekBar;
	public TextView minValueText, maxValueText;
	public Handler handler2;
	public SwitchRunnable hideMarkerTask;
	public static final int DEFAULT_INDEX = 0;

	@Override
	public void onTabSelected(int position) {
		// Tab 7 keeps the current zoom; every other tab resets the chart to fit the screen.
		if (position != 7) {
			this.chart.fitScreen();
		}
	}

	/**
	 * It must return data sets that LineData accepts; it is called on every seek bar change.
	 */
	public abstract ArrayList buildChartEntries();

	@Override
	public void onValueSelected(Entry value, Highlight h) {
		int index = h.dataIndex;
		ChartMarkerView mv = new ChartMarkerView(this);
		// A new marker view is set on each selection.
		this.chart.setMarker(mv);
		// Removing the pending task before reposting restarts the 3000 ms delay, so rapid
		// selections leave one pending run instead of several.
		this.handler2.removeCallbacks(this.hideMarkerTask);
		this.handler2.postDelayed(this.hideMarkerTask, 3000L);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		try {
			// Both labels are refreshed from both bars whichever one moved, and the whole data set
			// is rebuilt.
			this.minValueText.setText(String.valueOf(this.minSeekBar.getProgress()));
			this.maxValueText.setText(String.valueOf(this.maxSeekBar.getProgress()));
			LineData line = new LineData(this.buildChartEntries());
			this.chart.setData(line);
			this.chart.invalidate();
		} catch (Exception e) {
			this.getString(R.string.gen_error);
			e.toString();
		}

	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onPermissionGranted(int requestCode) {
		// Code 135 matches the request in exportChart, and the file name uses the same chart
		// string plus an eight-digit yyyyMMdd date.
		if (requestCode == 135) {
			DrawableUtils.saveScreenshot(this, this.getString(R.string.chart) + "_" + DateUtils.formatDate("yyyyMMdd", Calendar.getInstance()));
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler and task must exist before any value selection, since onValueSelected uses
		// both.
		this.handler2 = new Handler();
		this.hideMarkerTask = new SwitchRunnable(this, 27);
	}

	public void refreshChart() {
		// The false argument clears the highlight without calling the selection listener.
		this.chart.highlightValue(null, false);
	}

	@Override
	public final void exportChart() {
		// When the request returns true, the screenshot is saved at once; otherwise
		// onPermissionGranted saves it for code 135.
		if (this.requestStoragePermissions(135)) {
			DrawableUtils.saveScreenshot(this, this.getString(R.string.chart) + "_" + DateUtils.formatDate("yyyyMMdd", Calendar.getInstance()));
		}

	}
}
