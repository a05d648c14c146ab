package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import es.zalreto.xproject.model.DietZones;
import es.zalreto.xproject.preferences.PreferencesHelper;

/**
 * The diet bar of a structured workout's info panel (WorkoutController.refreshUi). The bar is the
 * carbohydrate share: moving it names the diet, releasing it stores that diet as the workout diet
 * and shows the grams of fat, carbohydrate and protein the workout burns with it.
 */
public final class WorkoutDietListener implements SeekBar.OnSeekBarChangeListener {
    public final WorkoutState state;
    public final TextView dietName;
    public final TextView dietPercent;
    public final TextView fatText;
    public final TextView carbsText;
    public final TextView proteinText;

    public WorkoutDietListener(WorkoutState state, TextView dietName, TextView dietPercent, TextView fatText, TextView carbsText, TextView proteinText) {
        this.state = state;
        this.dietName = dietName;
        this.dietPercent = dietPercent;
        this.fatText = fatText;
        this.carbsText = carbsText;
        this.proteinText = proteinText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.dietName.setText(DietZones.getDietText(this.state.activity, progress));
        this.dietPercent.setText(progress + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        String diet = DietZones.getDietText(seekBar.getProgress());
        PreferencesHelper.getInstance().setWorkoutDiet(diet);
        Workout workout = this.state.workoutChart.workout;
        workout.computeNutrients(DietZones.build(diet));
        this.fatText.setText(Math.round(workout.fat) + " g");
        this.carbsText.setText(Math.round(workout.carbs) + " g");
        this.proteinText.setText(Math.round(workout.protein) + " g");
    }
}
