/*
 * Renders each row of the plan list and wires its buttons back to the plan activity. getView
 * resets the per-row views and icons, then takes one of two paths. A fixed day gets the day header
 * from bindDayRow and three day buttons from bindActionButtons. Any other entry goes to
 * bindPlanRow, which loads a workout chart, chooses texts and a single icon by workout type,
 * shades the row by the parity of its row number, and attaches the item buttons. The icon fields,
 * notesView and percentageView are set by getView for the view being bound, so bindPlanRow must
 * only run after getView has set them for that same view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.zalreto.xproject.activity.Activity_Customize_Plan;
import es.zalreto.xproject.preferences.PreferencesHelper;

import ir.mahdi.mzip.R;

import java.util.List;

public final class CustomizePlanAdapter extends BasePlanAdapter {
    /**
     * When true, rows show the plan date and the bare label; when false, the label is prefixed
     * with "week:row" and Q-type rows leave the date blank.
     */
    public final boolean showDetails;
    /**
     * Assigned by getView for each row and filled by bindPlanRow, so it always refers to the view
     * bound most recently.
     */
    public TextView notesView;
    public TextView percentageView;

    public CustomizePlanAdapter(Activity_Customize_Plan activity, List list, boolean showDetails) {
        super(activity, R.layout.customize_plan_adapter_item, list);
        this.activity = activity;
        PreferencesHelper.getInstance().getFtp();
        this.activity = activity;
        this.showDetails = showDetails;
    }

    /**
     * Each of the three day buttons gets a DayActionClickListener for this position with its own
     * action code: 0 for button1, 1 for the middle button, 2 for delete.
     */
    public final void bindActionButtons(View view, int position) {
        Activity_Customize_Plan planActivity = (Activity_Customize_Plan) this.activity;
        View button1 = (ImageButton) view.findViewById(R.id.button1);
        button1.setOnClickListener(new DayActionClickListener(this, planActivity, position, 0));
        ((ImageButton) view.findViewById(R.id.customize_plan_adapter_view)).setOnClickListener(new DayActionClickListener(this, planActivity, position, 1));
        View deleteDayButton = (ImageButton) view.findViewById(R.id.btn_delete_day);
        deleteDayButton.setOnClickListener(new DayActionClickListener(this, planActivity, position, 2));
        deleteDayButton.setVisibility(View.VISIBLE);
        // The middle button appears on every row except the first: position 0 hides it, and
        // position 3, for example, shows it.
        if (position > 0) {
            view.findViewById(R.id.customize_plan_adapter_view).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.customize_plan_adapter_view).setVisibility(View.GONE);
        }
        button1.setVisibility(View.VISIBLE);
        ButtonWords.follow(view, R.id.button1, R.id.customize_plan_adapter_view, R.id.btn_delete_day);
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // Any exception raised while binding goes to Crashlytics, and the view is still returned
        // in whatever state binding left it.
        try {
            // A recycled view is reused as it is, so every visibility below is set explicitly
            // rather than relying on layout defaults.
            if (view == null) {
                view = this.activity.getLayoutInflater().inflate(R.layout.customize_plan_adapter_item, viewGroup, false);
            }
            this.planDay = (PlanDay) this.getItem(position);
            this.intervalIcon = (ImageView) view.findViewById(R.id.iconInterval);
            this.warmupIcon = (ImageView) view.findViewById(R.id.iconWarmup);
            this.cooldownIcon = (ImageView) view.findViewById(R.id.iconCooldown);
            this.recoveryIcon = (ImageView) view.findViewById(R.id.iconRecovery);
            this.tempoIcon = (ImageView) view.findViewById(R.id.iconTempo);
            this.freeIcon = (ImageView) view.findViewById(R.id.iconFree);
            // All icons start hidden because a recycled view keeps the previous row's icon. Each
            // workout branch in bindPlanRow then turns on exactly one icon, and fixed days show
            // none.
            this.warmupIcon.setVisibility(View.GONE);
            this.intervalIcon.setVisibility(View.GONE);
            this.cooldownIcon.setVisibility(View.GONE);
            this.recoveryIcon.setVisibility(View.GONE);
            this.tempoIcon.setVisibility(View.GONE);
            this.freeIcon.setVisibility(View.GONE);
            this.percentageView = (TextView)view.findViewById(R.id.percentageText);
            this.percentageView = (TextView)view.findViewById(R.id.percentageText);
            this.percentageView.setVisibility(View.GONE);
            TextView subtitleView = (TextView)view.findViewById(R.id.subtitle);
            this.notesView = (TextView)view.findViewById(R.id.notes);
            subtitleView.setVisibility(View.GONE);
            this.notesView.setVisibility(View.GONE);
            // Fixed days show the day layout and hide the workout row and divider. bindPlanRow
            // reverses all three, so a recycled view switches cleanly between the two kinds of
            // row.
            if (this.planDay.fixed) {
                view.findViewById(R.id.linearLayoutDay).setVisibility(View.VISIBLE);
                view.findViewById(R.id.row_item).setVisibility(View.GONE);
                view.findViewById(R.id.divider).setVisibility(View.GONE);
                this.bindDayRow(view, position);
                this.bindActionButtons(view, position);
            } else {
                this.bindPlanRow(view, position);
            }
        }
        catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return view;
    }

    public final void bindPlanRow(View view, int position) {
        PlanDay planItem = (PlanDay)this.getItem(position);
        view.findViewById(R.id.linearLayoutDay).setVisibility(View.GONE);
        view.findViewById(R.id.row_item).setVisibility(View.VISIBLE);
        view.findViewById(R.id.divider).setVisibility(View.VISIBLE);

        TextView dateView = (TextView)view.findViewById(R.id.workout_date);
        TextView labelView = (TextView)view.findViewById(R.id.workout_label);
        TextView tssView = (TextView)view.findViewById(R.id.tss_text);
        TextView durationView = (TextView)view.findViewById(R.id.time);
        TextView ifView = (TextView)view.findViewById(R.id.if_text);
        TextView npView = (TextView)view.findViewById(R.id.np_text);
        TextView subtitleView = (TextView)view.findViewById(R.id.subtitle);

        // The workout shown is the one the chart holds after loadScaledWorkout. The H and base
        // branches, however, take TSS and time from planItem.workout.
        WorkoutChart chart = new WorkoutChart(planItem.workout.fileName, planItem.getIntensity());
        chart.loadScaledWorkout(this.activity);
        Workout workout = chart.workout;

        // These defaults apply before branching: IF and NP hold their space while invisible, and
        // the subtitle is collapsed until a branch fills it.
        ifView.setVisibility(View.INVISIBLE);
        npView.setVisibility(View.INVISIBLE);
        tssView.setVisibility(View.VISIBLE);
        durationView.setVisibility(View.VISIBLE);
        dateView.setVisibility(View.VISIBLE);
        subtitleView.setVisibility(View.GONE);

        String label = workout.getTypeName(this.activity);

        if (workout.isTypeH()) {
            dateView.setVisibility(View.INVISIBLE);
            tssView.setText("TSS: " + planItem.workout.tss);
            // Long division truncates to whole minutes, so a time of 3599 is shown as 59 '.
            durationView.setText(planItem.workout.time / 60L + " ' ");
            this.cooldownIcon.setVisibility(View.VISIBLE);
        } else if (workout.isTypeQ()) {
            if (this.showDetails) {
                dateView.setText(DateUtils.formatDate(planItem.date));
            } else {
                dateView.setText("");
            }
            // Only null is checked here, so an empty comment still makes the subtitle visible.
            if (planItem.workout.comments != null) {
                subtitleView.setText(planItem.workout.comments);
                subtitleView.setVisibility(View.VISIBLE);
            }
            tssView.setVisibility(View.INVISIBLE);
            durationView.setVisibility(View.INVISIBLE);
            this.warmupIcon.setVisibility(View.VISIBLE);
            this.warmupIcon.setOnClickListener(new PlanIconClickListener(this, position, 0));
        } else if (workout.isBaseType()) {
            dateView.setVisibility(View.VISIBLE);
            // Base workouts keep the type name as their label unless they come from intervals, in
            // which case the workout's own name is used.
            if (workout.isFromIntervals()) {
                label = workout.getName();
            }
            dateView.setText(this.activity.getString(workout.type.getNameResId()));
            tssView.setText("TSS: " + planItem.workout.tss);
            durationView.setText(planItem.workout.time / 60L + " ' ");
            subtitleView.setVisibility(View.VISIBLE);
            Context context = view.getContext();
            String description = planItem.workout.comments;
            subtitleView.setText(Lazy.resolveText(context, description));

            // The base-type icon is chosen in this order: R shows cooldown, F shows recovery, L
            // shows free, and any other base type shows tempo.
            if (workout.isTypeR()) {
                this.cooldownIcon.setVisibility(View.VISIBLE);
            } else if (workout.isTypeF()) {
                this.recoveryIcon.setVisibility(View.VISIBLE);
            } else if (workout.isTypeL()) {
                this.freeIcon.setVisibility(View.VISIBLE);
            } else {
                this.tempoIcon.setVisibility(View.VISIBLE);
            }
        } else {
            // Interval-style workouts take their name as the label and draw their chart into the
            // interval icon. TextUtils.isEmpty treats null and "" alike, so the description and
            // tags appear only when they have text.
            label = workout.getName();
            this.intervalIcon.setVisibility(View.VISIBLE);
            chart.drawChart(this.intervalIcon, 0.0, 0.0);
            if (!TextUtils.isEmpty(workout.description)) {
                subtitleView.setText(workout.description);
                subtitleView.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(workout.getTags())) {
                this.notesView.setText(workout.tags);
                this.notesView.setVisibility(View.VISIBLE);
            }
            this.intervalIcon.setOnClickListener(new PlanIconClickListener(this, position, 1));
            // The percentage appears only for non-special workouts whose intensity is above 0 and
            // not 100. For example, 85 is formatted from 0.85, while 100 and 0 both stay hidden.
            if (!workout.isSpecialType() && planItem.getIntensity() > 0 && planItem.getIntensity() != 100) {
                this.percentageView.setText(NumberFormats.percentFormat.format(planItem.getIntensity() / 100.0f));
                this.percentageView.setVisibility(View.VISIBLE);
            }
            if (workout.isTypeC()) {
                tssView.setVisibility(View.INVISIBLE);
            } else {
                // TSS is recomputed at the item's intensity. NP falls back to 0 when the chart
                // holds no workout.
                tssView.setText("TSS: " + String.valueOf(workout.computeTss(planItem.getIntensity())));
                ifView.setText(String.format("IF: %.1f", chart.getLoadFactor()));
                Workout chartWorkout = chart.workout;
                npView.setText(String.format("NP: %d", chartWorkout != null ? chartWorkout.getLoad(chart.intensityPercent) : 0));
            }

            dateView.setVisibility(View.VISIBLE);
            dateView.setText(this.activity.getString(workout.type.getNameResId()));
            durationView.setText(chart.totalDuration / 60 + " ' ");
        }

        int rowNumber = this.getRowNumber(position);

        // In detail mode the date always becomes the plan date, and for non-base workouts the TSS
        // text is replaced by the chart duration followed by the type name.
        if (this.showDetails) {
            if (!workout.isBaseType()) {
                tssView.setText("TSS: " + chart.getDuration() + " " + chart.workout.getTypeName(this.activity));
            }
            dateView.setText(DateUtils.formatDate(planItem.date));
            labelView.setText(label);
        } else {
            // Week 2, row 3 gives "2:3 " followed by the label.
            labelView.setText(String.format("%d:%d %s", planItem.week, rowNumber, label));
        }

        // Even and odd row numbers alternate the background of the divider and of the row body.
        if (rowNumber % 2 == 0) {
            view.findViewById(R.id.divider).setBackgroundColor(this.activity.getColor(R.color.customize_plan_adapter_background_color));
            view.findViewById(R.id.customize_plan_adapter_view_5a5).setBackgroundColor(this.activity.getColor(R.color.customize_plan_adapter_background_color));
        } else {
            view.findViewById(R.id.divider).setBackgroundColor(this.activity.getColor(R.color.progress_line_time_background_color));
            view.findViewById(R.id.customize_plan_adapter_view_5a5).setBackgroundColor(this.activity.getColor(R.color.progress_line_time_background_color));
        }
        // The row's words read on its colour in either theme: black on the light blue, white on the purple.
        int textColor = rowNumber % 2 == 0 ? Color.BLACK : Color.WHITE;
        // Every text view is recoloured, hidden ones included, so a recycled view never keeps the
        // colour of its previous parity.
        for (int id : new int[] {R.id.workout_date, R.id.workout_label, R.id.percentageText, R.id.tss_text, R.id.time,
                R.id.if_text, R.id.np_text, R.id.subtitle, R.id.notes}) {
            ((TextView) view.findViewById(id)).setTextColor(textColor);
        }

        PlanDay planItem2 = (PlanDay) this.getItem(position);
        Activity_Customize_Plan planActivity = (Activity_Customize_Plan) this.activity;
        ImageButton moveUpButton = (ImageButton)view.findViewById(R.id.btn_move_up);
        // PlanItemClickListener action codes are 0 add, 1 delete all, 2 move up, 3 move down, 4
        // edit, 5 delete and 6 clone, each tied to this position.
        moveUpButton.setOnClickListener(new PlanItemClickListener(planActivity, position, 2));
        View moveDownButton = (ImageButton)view.findViewById(R.id.btn_move_down);
        moveDownButton.setOnClickListener(new PlanItemClickListener(planActivity, position, 3));
        View editButton = (ImageButton)view.findViewById(R.id.btn_edit);
        editButton.setOnClickListener(new PlanItemClickListener(planActivity, position, 4));
        View deleteButton = (ImageButton)view.findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new PlanItemClickListener(planActivity, position, 5));
        View cloneButton = (ImageButton)view.findViewById(R.id.btn_clone);
        cloneButton.setOnClickListener(new PlanItemClickListener(planActivity, position, 6));
        View addButton = (ImageButton)view.findViewById(R.id.btn_add);
        addButton.setOnClickListener(new PlanItemClickListener(planActivity, position, 0));
        View deleteAllPlanButton = (ImageButton)view.findViewById(R.id.btn_delete_all_plan);
        deleteAllPlanButton.setOnClickListener(new PlanItemClickListener(planActivity, position, 1));
        // Move down starts hidden and is shown only for items that are neither completed nor of a
        // special workout type.
        moveDownButton.setVisibility(View.GONE);

        // Both branches set every button explicitly because the view may be recycled. Add and move
        // up are never hidden here.
        if (planItem2.completed) {
            deleteButton.setVisibility(View.GONE);
            cloneButton.setVisibility(View.GONE);
            deleteAllPlanButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
        } else {
            cloneButton.setVisibility(View.VISIBLE);
            deleteAllPlanButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.VISIBLE);
        }

        if (!planItem2.completed && !workout.isSpecialType()) {
            moveDownButton.setVisibility(View.VISIBLE);
        }
        ButtonWords.follow(view, R.id.btn_move_up, R.id.btn_move_down, R.id.btn_edit, R.id.btn_delete, R.id.btn_clone,
                R.id.btn_add, R.id.btn_delete_all_plan);
    }
}
