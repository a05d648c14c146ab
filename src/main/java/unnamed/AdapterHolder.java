/*
 * Holds the workout editor's state in a ViewModel and drives its chart. loadWorkout saves an
 * edited workout as the user's own and marks the holder finished. It then shows follow-up dialogs,
 * rebuilds the chart through initChart and posts a task to the UI thread. updateChart redraws from
 * the steps in samples: special workouts plot elevation and distance, and other workouts flatten
 * their steps into chart blocks and show TSS and duration. getStats returns null until initChart
 * has set chart, so isSpecialType and updateChart depend on initChart having run.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.lifecycle.ViewModel;

import com.garmin.fit.Intensity;

import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.activity.Activity_WorkoutEditor;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.ArrayList;

public class AdapterHolder extends ViewModel {
   public boolean hasTarget;
   public long distance;
   public long startTime;
   public WorkoutStep currentSample;
   public WorkoutStep lastSample;
   public boolean isLoaded;
   public boolean isDirty;
   public boolean isSaved;
   public boolean isFinished;
   public boolean isRunning;
   /** The user chose to overwrite a shared workout, so later saves do not ask again. */
   public boolean saveConfirmed;
   /** The workout being edited is saved under a new file name. */
   public boolean isNewFile;
   public long ascent;
   public String title;
   public ArrayList<WorkoutStep> samples;
   public WorkoutChart chart = null;
   public SampleStore settings;

   public final String getAscentText() {
      return ErrorLogger2.appendWithUnit(new StringBuilder(), this.ascent, " m");
   }

   public final String getDistanceText() {
      // The test is strictly above 1000, so exactly 1000 reads as "1000 m", while 2500 becomes 2.5
      // before distanceFormat renders it as km.
      if (this.distance > 1000L) {
         float distance = (float)this.distance / 1000.0F;
         return NumberFormats.distanceFormat.format((double)distance) + " km";
      } else {
         return ErrorLogger2.appendWithUnit(new StringBuilder(), this.distance, " m");
      }
   }

   public final Workout getStats() {
      // This is null until initChart has run, so any caller that dereferences the result needs the
      // chart in place first.
      return this.chart != null ? this.chart.workout : null;
   }

   public final boolean isSpecialType() {
      return WorkoutType.SPECIAL.equals(this.getStats().category);
   }

   public final void initChart(BaseActivity activity) {
      // Each call builds a fresh chart from title and replaces any earlier one, which is why
      // loadWorkout sets title before calling it.
      this.chart = new WorkoutChart(this.title);
      this.chart.loadScaledWorkout(activity);
      this.chart.bitmapConfig = Bitmap.Config.ARGB_8888;
   }

   public final void loadWorkout(Activity_WorkoutEditor activity, Workout workout) {
      this.title = workout.getFileName();
      // Simple workouts take the default type, and every other category has its type computed.
      if (WorkoutType.SIMPLE.equals(workout.category)) {
         workout.type = WorkoutCategory.DEFAULT;
      } else {
         workout.computeType();
      }

      workout.published = true;
      // Saved in the user's directory, it is the user's own (custom) workout.
      workout.shared = true;
      workout.subtitle = PreferencesHelper.getInstance().getUser().getName();
      workout.owner = PreferencesHelper.getInstance().getUuidOfuscated();
      (new ImportWorkoutHandler(workout)).saveWorkout(activity);
      this.isFinished = true;
      activity.enableEditMode();
      DialogHelper.showMessage(activity, activity.getString(R.string.speed4_power_message));
      // The confirm dialog needs both a positive startTime and a target, but the crash-reporting
      // flag is raised on startTime alone.
      if (this.startTime > 0L) {
         Vin.crashReporting = true;
         if (this.hasTarget) {
            DialogHelper.showConfirm(activity, activity.getString(R.string.adapter_holder_confirm), new SaveWorkoutListener(this, activity, workout, 2), new DialogClickListener2(this, 21));
         }
      }

      // Protected workouts are uploaded as well as saved locally.
      if (workout.isProtected) {
         FirestoreDao.getGarminInstance().getClass();
         FirestoreDao.uploadWorkouts(activity, workout);
      }

      // Failures while rebuilding the chart are swallowed, so the save, edit mode and dialogs
      // above stand even if drawing fails.
      try {
         // Zeroes the totals of the outgoing chart before initChart replaces it.
         if (this.chart != null) {
            this.getStats().tss = 0;
            this.getStats().duration = 0L;
         }
         this.initChart(activity);
         activity.runOnUiThread(new TaskDispatcher(22, this, activity));
      } catch (Exception e) {
      }

   }

   public final void updateChart(Activity_WorkoutEditor activity) {
      if (this.isSpecialType()) {
         // In this mode the TSS and duration views are reused to show the ascent and distance
         // returned by the drawn chart.
         ActivityStats stats = this.chart.drawWorkout((ImageView)activity.findViewById(R.id.chartImage), this.samples);
         this.ascent = stats.elevation;
         this.distance = stats.distance;
         activity.tssView.setText(this.getAscentText());
         activity.durationView.setText(this.getDistanceText());
      } else {
         ImageView chartView = (ImageView)activity.findViewById(R.id.chartImage);
         ArrayList samples = this.samples;
         // Totals and blocks are cleared first, so flattenBlock starts each redraw from zero
         // totals and an empty block list.
         this.chart.totalDuration = 0;
         this.chart.blockCount = 0;
         this.chart.blocks.clear();

         for (WorkoutStep block : (ArrayList<WorkoutStep>) samples) {
            this.chart.flattenBlock(block);
         }

         this.chart.drawChart(chartView, 0.0D, 0.0D);
         // The workout's blocks become the steps being edited (warm-up in <warn>, cool-down in
         // <cold>, the rest in <main>, as the save splits them), so TSS and duration are theirs.
         Workout stats = this.getStats();
         // Fresh record lists are built on every redraw, so steps removed in the editor do not
         // stay in the stats.
         stats.mainBlocks = new ActivityRecords();
         stats.warmupBlocks = new ActivityRecords();
         stats.extraBlocks = new ActivityRecords();
         for (WorkoutStep step : (ArrayList<WorkoutStep>) samples) {
            (Intensity.WARMUP.equals(step.getIntensity()) ? stats.mainBlocks
                  : Intensity.COOLDOWN.equals(step.getIntensity()) ? stats.extraBlocks : stats.warmupBlocks).add(step);
         }
         // Cached totals are cleared just before computeTss(100) and getDuration are read for the
         // new set of steps.
         this.getStats().tss = 0;
         this.getStats().duration = 0L;
         activity.tssView.setText("TSS: " + this.getStats().computeTss(100));
         activity.durationView.setText(NumberFormats.formatDuration(this.getStats().getDuration()));
      }

   }
}
