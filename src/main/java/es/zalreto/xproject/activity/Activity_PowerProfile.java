/*
 * Shows a power profile as a line chart of value against the natural log of elapsed time, with two
 * seek bars that pick the index window of records to draw. Records come either from the activity
 * matched to a workout file named in the "WORKOUT" intent extra or from
 * PowerProfileBeanBox.getInstance(). createGraphs must run first because it binds the chart, seek
 * bars and labels. Each later seek bar move calls refreshChart2, which rebuilds every data set
 * through buildChartEntries and createBoxDataSet. In workout mode the workout is drawn against the
 * stored profile; otherwise the stored profile is drawn with current-year, last-month and
 * powerProfileBox sets when they hold data.
 */
package es.zalreto.xproject.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.objectbox.model.ActivityBox;
import es.zalreto.xproject.objectbox.model.PowerProfileBeanBox;
import es.zalreto.xproject.objectbox.model.RecordBox;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import unnamed.ActivityBoxHelper;
import unnamed.ActionDispatcher;
import unnamed.AxisLabelFormatter;
import unnamed.ChartMarkerView;
import unnamed.DateUtils;
import unnamed.DatePickerClickListener;
import unnamed.DeleteConfirmListener2;
import unnamed.DialogClickListener2;
import unnamed.DialogHelper;
import unnamed.ErrorReporter;
import unnamed.NumberFormats;
import unnamed.PowerProfileUpdateTask;
import unnamed.ToastHelper;
import unnamed.FileHandler;
import unnamed.ChartSeekBarHelper;

public class Activity_PowerProfile extends LineChartBaseActivity implements SeekBar.OnSeekBarChangeListener {
   public static final int DEFAULT_INDEX2 = 0;
   /**
    * RecordBox rows indexed directly by both seek bars, so index i on a bar means
    * this.records.get(i); null until onCreate or onDataLoaded assigns it.
    */
   public ArrayList records;
   /**
    * Zero means unset; createGraphs replaces it with the earliest record timestamp, and the date
    * range dialog shows it as dd/MM/yy.
    */
   public long startTime;
   /**
    * Zero means unset; createGraphs replaces it with the current time.
    */
   public long endTime;
   /**
    * Built in onCreate and drawn as an extra data set outside workout mode, only when hasData() is
    * true.
    */
   public PowerProfileBeanBox powerProfileBox;

   @Override
   public final void onDataLoaded() {
      try {
         this.records = PowerProfileBeanBox.getInstance();
         if (!this.records.isEmpty()) {
            this.createGraphs();
         }
      } catch (Exception e) {
         DialogHelper.showAlert(this, this.getString(R.string.main_error_dialog) + e);
      }

   }

   public final void createGraphs() {
      // Starts at the current time, so the loop can only lower it; with every timestamp in the
      // future startTime would become now.
      long min = Calendar.getInstance().getTimeInMillis();
      ActivityBoxHelper.logDebug("Activity_PowerProfile", "createGraphs " + this.records.size());
      int max = 0;

      RecordBox row;
      // The update clause runs after each body, folding every row's timestamp into min.
      for(Iterator iterator = this.records.iterator(); iterator.hasNext(); min = Math.min(min, row.getTimestamp())) {
         row = (RecordBox)iterator.next();
         if (row.getValue() > max) {
            max = Math.round(row.getValue()) + 1;
         }
      }

      // A range already chosen is kept; only unset bounds are filled.
      if (this.startTime == 0L) {
         this.startTime = min;
      }

      if (this.endTime == 0L) {
         this.endTime = Calendar.getInstance().getTimeInMillis();
      }

      this.minValueText = (TextView)this.findViewById(R.id.minValueText);
      this.maxValueText = (TextView)this.findViewById(R.id.maxValueText);
      this.minSeekBar = (SeekBar)this.findViewById(R.id.min_seek_bar);
      // Listeners are attached before the progress calls at the end, so those calls can reach
      // onProgressChanged and draw the first chart.
      this.minSeekBar.setOnSeekBarChangeListener(this);
      this.maxSeekBar = (SeekBar)this.findViewById(R.id.max_seek_bar);
      this.maxSeekBar.setOnSeekBarChangeListener(this);
      this.chart = (LineChart)this.findViewById(R.id.graphPowerProfile);
      this.chart.setOnChartValueSelectedListener(this);
      Description description = new Description();
      description.text = this.getString(R.string.power_profile_text_541);
      this.chart.setDescription(description);
      this.chart.setContentDescription("");
      this.chart.setTouchEnabled(true);
      this.chart.setDragEnabled(true);
      this.chart.setScaleEnabled(true);
      this.chart.setPinchZoom(false);
      Legend legend = this.chart.getLegend();
      legend.orientation = 1;
      legend.horizontalAlignment = 3;
      legend.verticalAlignment = 2;
      legend.textColor = this.getColor(R.color.colorLine);
      LimitLine minLimitLine = new LimitLine();
      minLimitLine.setLineWidth(0.9f);
      minLimitLine.lineColor = this.getColor(R.color.colorLine);
      this.chart.getAxisLeft().addLimitLine(minLimitLine);
      this.chart.getAxisLeft().setAxisMinimum(0f);
      this.chart.getAxisRight().setTextSize(this.chartScaleX);
      this.chart.getAxisRight().setAxisMinimum(0f);
      this.chart.getAxisRight().textColor = this.getColor(R.color.colorLine);
      this.chart.getAxisLeft().setTextSize(this.chartScaleX);
      this.chart.getAxisLeft().textColor = this.getColor(R.color.colorLine);
      this.chart.getXAxis().textColor = this.getColor(R.color.colorPrimary);
      this.chart.getXAxis().setTextSize(this.chartScaleX);
      this.chart.getXAxis().labelRotationAngle = -45.0F;
      this.chart.setExtraTopOffset(5.0F);
      if (Build.VERSION.SDK_INT >= 26) {
         ChartSeekBarHelper.configureMaxBar(this.maxSeekBar);
      }

      // Both bars span every record index; maxSeekBar holds the lower index of the window and
      // minSeekBar the upper one.
      this.minSeekBar.setMax(this.records.size() - 1);
      this.maxSeekBar.setMax(this.records.size() - 1);
      // Opens the window at its widest, from index 0 to the last record; onProgressChanged ignores
      // progress 0, and a single record gives maximum 0, so neither call can then refresh the
      // chart.
      this.maxSeekBar.setProgress(0);
      this.minSeekBar.setProgress(this.records.size() - 1);
   }

   public final LineDataSet createDataSet(int colorLine, String legend, ArrayList entries) {
      // The label passed here is overwritten by setLabel(legend) below, so legend is what the
      // chart legend shows.
      LineDataSet set = new LineDataSet(entries, this.getString(R.string.power_profile_chart_data_set));
      set.setColor(this.getColor(colorLine));
      set.drawCircles = false;
      set.setLineWidth(1.5F);
      set.setLabel(legend);
      set.drawCircleHole = false;
      return set;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_power_profile);
      this.setSupportActionBar((Toolbar)this.findViewById(R.id.my_toolbar));
      this.setTitle(this.getString(R.string.power_profile_text_541));
      NavigationBarView navView = (NavigationBarView)this.findViewById(R.id.nav_view);
      navView.setOnItemSelectedListener(new ActionDispatcher(this, 8));

      try {
         this.powerProfileBox = PowerProfileBeanBox.build();
         // Workout mode: the extra names a workout file, which is looked up first as a JSON file
         // and then in the cache.
         if (this.getIntent().hasExtra("WORKOUT")) {
            String location = this.getIntent().getStringExtra("WORKOUT");
            this.setTitle(this.getIntent().getStringExtra("NAME"));
            File file = FileHandler.getInstance().getJsonFileByName(location);
            if (!file.exists()) {
               file = FileHandler.getInstance().getCacheJsonFile(location);
            }

            ActivityBox activity = ActivityBoxHelper.findActivityByFileName(file.getName());
            // Records load only when the matched activity is flagged as having a power profile;
            // otherwise records stays null and the branch below closes the screen.
            if (activity != null && activity.powerProfile) {
               this.records = ActivityBoxHelper.findPowerProfileRecords(activity.id);
            }

            // Covers both a missing activity (null) and an empty result: a toast names the
            // location and the activity finishes.
            if (this.records == null || this.records.isEmpty()) {
               DialogHelper.showToast(this, this.getString(R.string.workout_filter_error, location));
               this.finish();
            } else {
               this.createGraphs();
            }
         } else {
            // Outside workout mode the stored profile is shown, and an empty one sends the user to
            // the dashboard tab after an alert.
            navView.setSelectedItemId(R.id.navigation_notifications);
            this.records = PowerProfileBeanBox.getInstance();
            if (!this.records.isEmpty()) {
               this.createGraphs();
            } else {
               DialogHelper.showAlert(this, this.getString(R.string.power_profile_alert));
               navView.setSelectedItemId(R.id.navigation_dashboard);
            }
         }

         this.showStartupHelp();
         this.setupReviewPrompt();
      } catch (Exception e) {
         // Any load failure is reported and the user is moved to the dashboard tab.
         DialogHelper.showAlert(this, this.getString(R.string.main_error_dialog) + e);
         navView.setSelectedItemId(R.id.navigation_dashboard);
      }

   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.power_profile, menu);
      // Testing, date range and smart target act on the stored profile, so they are hidden when a
      // single workout is shown.
      menu.findItem(R.id.testing).setVisible(!this.getIntent().hasExtra("WORKOUT"));
      menu.findItem(R.id.date_range).setVisible(!this.getIntent().hasExtra("WORKOUT"));
      menu.findItem(R.id.smart_target).setVisible(!this.getIntent().hasExtra("WORKOUT"));
      return true;
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();
      Intent intent;
      if (id == R.id.date_range) {
         try {
            View frameView = this.getLayoutInflater().inflate(R.layout.dialog_filter, null);
            EditText startDate = (EditText)frameView.findViewById(R.id.start_date);
            EditText endDate = (EditText)frameView.findViewById(R.id.end_date);
            // The dialog opens with the current range, which createGraphs has already filled in
            // when records exist.
            startDate.setText(DateUtils.formatDate(this.startTime, "dd/MM/yy"));
            endDate.setText(DateUtils.formatDate(this.endTime, "dd/MM/yy"));
            DeleteConfirmListener2 positiveListener = new DeleteConfirmListener2(this, startDate, endDate, 7);
            DialogClickListener2 negativeListener = new DialogClickListener2(this, 8);
            startDate.setOnClickListener(new DatePickerClickListener(this, startDate, 0));
            endDate.setOnClickListener(new DatePickerClickListener(this, endDate, 1));
            final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
            // Not cancelable, so the dialog closes only through its two buttons.
            AlertDialog dialog = builder.setMessage(this.getString(R.string.power_profile_message)).setCancelable(false).setPositiveButton(R.string.power_profile_positive_button, positiveListener).setNegativeButton(R.string.workout_filter_negative_button, negativeListener).setView(frameView).create();
            // Showing a dialog on a finishing activity would fail, so it is skipped then.
            if (!this.isFinishing()) {
               DialogHelper.showDialog(dialog);
            }
         } catch (Exception e) {
            // Errors are only recorded to Crashlytics; the menu item still returns true.
            FirebaseCrashlytics.getInstance().recordException(e);
         }
      } else if (id == R.id.testing) {
         // The task gets a weak reference, so it does not keep this activity from being collected.
         new PowerProfileUpdateTask(new WeakReference(this)).execute2(new String[0]);
         Vin.testMode = true;
      } else if (id == R.id.smart_target) {
         ToastHelper.getInstance().playSound(this, R.raw.main_toast);
         intent = new Intent(this, Activity_SmartTarget.class);
         this.startActivity(intent);
      }

      return true;
   }

   @Override
   public final void onValueSelected(Entry entry, Highlight highlight) {
      int index = highlight.dataSetIndex;
      // A workout gets a single detail marker; otherwise the marker lists the entry at the
      // selected x from every data set.
      if (this.getIntent().hasExtra("WORKOUT")) {
         ChartMarkerView detailMarker = new ChartMarkerView(this, R.layout.chart_detail_cell_item, 4);
         this.chart.setMarker(detailMarker);
      } else {
         // Each entry carries its RecordBox as data, set by buildChartEntries and
         // createBoxDataSet.
         ChartData data = (LineData)this.chart.getData();
         ArrayList list = new ArrayList();
         Iterator iterator = data.dataSets.iterator();

         while(iterator.hasNext()) {
            DataSet iChartDataSet = (LineDataSet)iterator.next();
            ArrayList<Entry> values = (ArrayList<Entry>)iChartDataSet.getEntriesForX(entry.getX());
            Iterator valueIterator = values.iterator();

            // tag each record at the selected x with the colour of its data set
            while(valueIterator.hasNext()) {
               Entry entry2 = (Entry)valueIterator.next();
               RecordBox box = (RecordBox) entry2.getData();
               box.color = iChartDataSet.getColor();
               list.add(entry2);
            }
         }

         ChartMarkerView markerView = new ChartMarkerView(this, list);
         this.chart.setMarker(markerView);
      }

      // Removing the pending hide first restarts the 4 second timer on each new selection instead
      // of letting an earlier one close the new marker.
      this.handler2.removeCallbacks(this.hideMarkerTask);
      this.handler2.postDelayed(this.hideMarkerTask, 4000L);
   }

   @Override
   public final void onTabSelected(int lastAppliedTheme) {
      // Any value other than 7 resets zoom and panning to the full chart.
      if (lastAppliedTheme != 7) {
         this.chart.fitScreen();
      }

   }

   @Override
   public final void handleBackPress() {
      // A caller extra means the screen was opened from another activity, so it navigates back
      // instead of only finishing.
      if (this.getIntent().hasExtra("CALLER_ACTIVITY")) {
         this.navigateBack(false);
      } else {
         this.finish();
      }

   }

   @Override
   public final void showHelp() {
      DialogHelper.showHelpDialog(this, new String[]{this.getString(R.string.power_profile_text)});
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      try {
         // Only indices 1 to size-1 redraw; progress 0 leaves the chart as it was. Errors are
         // logged and the old chart stays.
         if (progress > 0 && progress < this.records.size()) {
            this.refreshChart2();
         }
      } catch (Exception e) {
         this.getString(R.string.main_error_dialog);
         e.toString();
         ErrorReporter.logError(e, "error refreshing chart ", "Activity_PowerProfile");
      }
   }

   @Override
   public final ArrayList buildChartEntries() {
      ArrayList entries = new ArrayList();

      try {
         // The window runs from maxSeekBar's progress up to minSeekBar's progress inclusive,
         // capped at the list size; for example progress 2 and 5 draw records 2, 3, 4 and 5.
         int progress = this.maxSeekBar.getProgress();
         ArrayList toAdd = new ArrayList<>();

         // x values are the logarithm of the elapsed time
         while(progress <= this.minSeekBar.getProgress() && progress < this.records.size()) {
            try {
               RecordBox br = (RecordBox)this.records.get(progress);
               // x is ln(elapsed): 60 gives about 4.09 and 3600 about 8.19, so short durations
               // spread out and long ones compress.
               toAdd.add(new Entry((float)Math.log(br.getElapsed()), br.getValue(), br));
            } catch (Exception e) {
               // A failing record is skipped so the rest of the window is still drawn.
               e.toString();
            }

            ++progress;
         }

         if (this.getIntent().hasExtra("WORKOUT")) {
            // Workout mode: the workout in the HR colour first, then the stored profile over the
            // same index window.
            entries.add(this.createDataSet(R.color.colorGraphHR, this.getString(R.string.power_profile_data_set), toAdd));
            entries.add(this.createBoxDataSet(PowerProfileBeanBox.getInstance(), R.color.colorGraphPe, this.getString(R.string.power_profile_box_data_set)));
         } else {
            // The stored profile comes first; each comparison set below is added only when it has
            // data, so the list holds one to four sets.
            entries.add(this.createDataSet(R.color.colorGraphPe, this.getString(R.string.power_profile_box_data_set), toAdd));
            PowerProfileBeanBox currentYearData = PowerProfileBeanBox.getCurrentYearData();
            if (currentYearData.hasData()) {
               // This legend is the current year number.
               entries.add(this.createBoxDataSet(currentYearData, R.color.colorPrimary, "" + Calendar.getInstance().get(Calendar.YEAR)));
            }

            PowerProfileBeanBox lastMonthData = PowerProfileBeanBox.getLastMonthData();
            if (lastMonthData.hasData()) {
               entries.add(this.createBoxDataSet(lastMonthData, R.color.temperature, this.getString(R.string.power_profile_box_data_set_3df)));
            }

            if (this.powerProfileBox.hasData()) {
               entries.add(this.createBoxDataSet(this.powerProfileBox, R.color.colorGraphHR, this.getString(R.string.power_profile_message)));
            }
         }

         // Set after the data sets so the axis labels follow this formatter; on an exception the
         // sets built so far are still returned.
         this.chart.getXAxis().valueFormatter = new AxisLabelFormatter(1);
      } catch (Exception e) {
         this.getString(R.string.main_error_dialog);
         e.toString();
      }

      return entries;
   }

   public final LineDataSet createBoxDataSet(PowerProfileBeanBox box, int colorLine, String legend) {
      ArrayList entries = new ArrayList();
      // Uses the same index window as buildChartEntries but is capped by this box's size, so a
      // shorter box gives fewer points.
      int index = this.maxSeekBar.getProgress();

      while(index <= this.minSeekBar.getProgress() && index < box.size()) {
         try {
            RecordBox item = box.get(index);
            // Writes the colour resource id onto each record.
            item.parentId = colorLine;
            Entry chartEntry = new Entry((float)Math.log(item.getElapsed()), item.getValue(), item);
            entries.add(chartEntry);
         } catch (Exception e) {
            // A failing item is logged and skipped; the loop goes on to the next index.
            ErrorReporter.logError(e, "error reading records ", "Activity_PowerProfile");
         }

         ++index;
      }

      return this.createDataSet(colorLine, legend, entries);
   }

   public final void refreshChart2() {
      // Keeps the lower bar's maximum one below the upper bar's progress, but never under 6: upper
      // at 20 gives 19, upper at 3 gives 6.
      this.maxSeekBar.setMax(Math.max(6, this.minSeekBar.getProgress() - 1));
      // Labels show the elapsed time at each end of the window, read from records by each bar's
      // progress.
      this.minValueText.setText(NumberFormats.formatElapsed(((RecordBox)this.records.get(this.minSeekBar.getProgress())).getElapsed()));
      this.maxValueText.setText(NumberFormats.formatElapsed(((RecordBox)this.records.get(this.maxSeekBar.getProgress())).getElapsed()));
      // Every refresh rebuilds all data sets from scratch and replaces the chart data, so no
      // points carry over between windows.
      ArrayList dataSets = this.buildChartEntries();
      LineData lineData = new LineData(dataSets);
      this.chart.setData(lineData);
      this.chart.invalidate();
   }

    /** Date pickers opened from this screen (DatePickerClickListener reads it before opening one). */
    public static int counter;
}
