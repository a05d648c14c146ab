package unnamed;

import android.widget.ImageView;

import java.io.Serializable;

/**
 * The picture of a workout: its chart, drawn into a view the way the workout lists draw it.
 */
public final class WorkoutImage implements Serializable {
    public final Workout workout;

    public WorkoutImage(Workout workout) {
        this.workout = workout;
    }

    public final void loadInto(ImageView imageView) {
        WorkoutChart chart = new WorkoutChart(this.workout.getFileName());
        chart.workout = this.workout;
        chart.processBlocks();
        chart.drawChart(imageView, 0.0, 0.0);
    }
}
