/*
 * Binds each PlanDay of a training plan into a list row, showing rest days, completed days and
 * planned workouts with their chart, load figures and icons. Three constructors fix the mode: a
 * plain plan, a plan with the week's recorded activities in fitBeans, or the same for a coached
 * athlete whose stats and FTP come from TypedHolder objects. getView resets every optional view
 * and then picks a branch by row type. Rest and DONE rows return early, while workout rows go on
 * to set the date, the name with its week:row prefix from getRowNumber, and the stripe colour.
 * With fit beans, bindDayRow adds the stats card through bindStats and the day's activities
 * through writeActivities.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.activity.Activity_BaldomeroPlan;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.model.StatisticsBean;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.objectbox.model.ActivityBox;
import es.zalreto.xproject.objectbox.model.UserWeekHistoryBox;
import es.zalreto.xproject.objectbox.model.WeekHistoryBeanBox;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import ir.mahdi.mzip.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public final class SelectedPlanAdapter extends BasePlanAdapter {
    /**
     * Training-load figures for the stats card; null makes bindStats hide the card.
     */
    public final StatisticsBean stats;
    /**
     * True for the two constructors that take activities; getView then binds each row's day
     * activities and may show the stats card on the first row.
     */
    public final boolean fromFitBeans;
    /**
     * True while the current moment is before the plan's start date.
     */
    public final boolean planInFuture;
    /**
     * When set, dated rows get the bare workout name in the final naming step instead of the
     * week:row form; only the first constructor sets it, and the others leave it false.
     */
    public boolean showDate;
    public final String planName;
    public final PlanWeek planWeek;
    /**
     * Read only by bindStats to fill the card; set only by the plain fit-bean constructor, and
     * null there when the user has no cached week history or loading fails.
     */
    public final WeekHistoryBeanBox lastWeekHistoryBean;
    /**
     * The shown week's recorded activities; null in the first constructor, which makes
     * writeActivities do nothing, while an empty list makes it parse the day's activity files from
     * disk instead.
     */
    public ArrayList<FitBean> fitBeans;
    /** The FTP the rows' watts are at: the user's own, or the coached athlete's. */
    public int ftp = PreferencesHelper.getInstance().getFtp();

    /**
     * Plain plan view with no activities, so planWeek and lastWeekHistoryBean stay null and the
     * plan name comes from the stored settings.
     */
    public SelectedPlanAdapter(BaseActivity activity, List<PlanDay> objects, boolean highlightToday, boolean showDate) {
        super(activity, objects, highlightToday);
        this.fromFitBeans = false;
        this.showDate = showDate;
        stats = FavoritesHelper.getInstance().formStats();
        // Compares now with the stored plan date; a plan starting next week makes this true until
        // that day.
        planInFuture = Calendar.getInstance().before(PreferencesHelper.getInstance().getPlanDate());
        planWeek = null;
        lastWeekHistoryBean = null;
        planName = PreferencesHelper.getInstance().getSettings().getPlanName();
    }

    //shows a plan with fit beans
    public SelectedPlanAdapter(BaseActivity activity, List<PlanDay> objects, ArrayList<FitBean> weekActivities, boolean highlightToday) {
        super(activity, objects, highlightToday);
        this.fitBeans = weekActivities;
        this.fromFitBeans = true;
        stats = FavoritesHelper.getInstance().formStats();
        planInFuture = Calendar.getInstance().before(PreferencesHelper.getInstance().getPlanDate());

        // Locals collect the results so each final field is assigned once after the try, left null
        // for anything that failed to load.
        String name = null;
        PlanWeek week = null;
        WeekHistoryBeanBox lastBean = null;
        try {
            PlanHelper planHelper = new PlanHelper(activity, PreferencesHelper.getInstance().getSettings().getPlanFile());
            planHelper.readPlan();
            name = planHelper.getPlan().planName;

            UserWeekHistoryBox userHistoryBox = new UserWeekHistoryBox().getLocalData();
            if (!userHistoryBox.isEmpty()) {
                //reverse series of cached week
                Collections.reverse(userHistoryBox);
                lastBean = userHistoryBox.get(0);//take latest from queue
                // The week plan is looked up only when there is history, keyed by the start of the
                // current week.
                week = planHelper.getWeekPlan(DateUtils.startOfWeek(Calendar.getInstance().getTimeInMillis()));
            }
        } catch (Exception e) {
            // Any failure while reading the plan or the history is logged and the adapter still
            // builds, with name, week and bean left null.
            ErrorLogger.logExceptionWithCause(e, e, "error loading SelectedPlanAdapter ", "SelectedPlanAdapter");
        }
        planName = name;
        planWeek = week;
        lastWeekHistoryBean = lastBean;
    }

    //shows a plan with fit beans for coached user
    public SelectedPlanAdapter(BaseActivity activity, List<PlanDay> objects, ArrayList<FitBean> weekActivities, boolean highlightToday, TypedHolder holder) {
        super(activity, objects, highlightToday);
        this.fitBeans = weekActivities;
        this.fromFitBeans = true;
        // Stats come from the holder's primary object, while the FTP and plan date come from the
        // user in TypedHolder's shared instance.
        this.stats = (StatisticsBean) holder.primary;
        Calendar today = Calendar.getInstance();
        User user = (User) (TypedHolder.getSharedInstance().secondary);
        ftp = user.getFtp();
        Calendar planDate = DateUtils.toCalendar(user.getSettings().getPlanDate());
        // Without a plan date, now is used, which makes planInFuture false.
        if (planDate == null) planDate = Calendar.getInstance();
        planInFuture = today.before(planDate);

        //parse user plan by plan file name
        User priUser = (User) holder.secondary;
        String planFileName = priUser.getSettings().getPlanFile();
        // Reads, in coached mode, the plan file named in the settings of the holder's secondary
        // user; there is no try here, so a read failure reaches the caller.
        PlanHelper helper = new PlanHelper(activity, planFileName);
        helper.setCoached(true);
        helper.readPlan();
        helper.getPlan();
        planName = helper.getPlan().planName;
        // The coached view never fills the stats card's week data.
        planWeek = null;
        lastWeekHistoryBean = null;
    }

    /**
     * A row of the home screen's plan listed on its own (a tapped calendar day's, CalendarLoadTask)
     * keeps the week:day the home list gives it; other rows are counted in this list.
     */
    @Override
    public int getRowNumber(int position) {
        BasePlanAdapter home = TypedWrapper.instance != null && TypedWrapper.instance.payload instanceof PlanHelper ? ((PlanHelper) TypedWrapper.instance.payload).getPlanAdapter() : null;
        // -1 means no match: there is no home adapter, this list is the home one, or the home list
        // lacks the item.
        int index = home == null || home == this ? -1 : home.getPosition(getItem(position));
        return index < 0 ? super.getRowNumber(position) : home.getRowNumber(index);
    }

    /**
     * Shows the card only on the day the stats' start date falls on, comparing day keys so that
     * times within that day still match; otherwise, or with no stats, it hides the card.
     */
    public final void bindStats(View view, View card, Calendar date) {
        if (stats != null) {
            Long startDate = stats.getStartDate();
            Calendar cal = DateUtils.toCalendar(startDate);
            String startDay = DateUtils.toDayKey(cal);
            String currentDay = DateUtils.toDayKey(date);
            // This local shadows the showDate field.
            boolean showDate = startDay.equals(currentDay);
            if (showDate) {
                card.setVisibility(View.VISIBLE);
                DialogHelper.bindCard(view, lastWeekHistoryBean, planWeek);
                TextView atlView = view.findViewById(R.id.atlView);
                TextView ctlView = view.findViewById(R.id.ctlView);
                TextView tsbView = view.findViewById(R.id.tsbView);
                TextView cilView = view.findViewById(R.id.cilView);
                atlView.setText(NumberFormats.formatStat(stats.getAtl()));
                ctlView.setText(NumberFormats.formatStat(stats.getCtl()));
                tsbView.setText(NumberFormats.formatStat(stats.getTsb()));
                cilView.setText(NumberFormats.formatStat(stats.getCil()));
            } else {
                card.setVisibility(View.GONE);
            }
        } else {
            card.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the container with one row per activity recorded on the day starting at rowDate, and
     * does nothing when fitBeans is null.
     */
    public final void writeActivities(LinearLayout container, long rowDate) {
            if (fitBeans != null) {
                // Clears rows from an earlier bind, since the container may belong to a recycled
                // view.
                container.removeAllViews();
                ArrayList<FitBean> dayFitBeans = new ArrayList<FitBean>();
                long startDate = rowDate;
                // Adds 86,399,999 ms, so a rowDate at midnight gives a range ending at
                // 23:59:59.999 the same day.
                long endDate = rowDate + (60l * 60l * 24l * 1000l - 1l); //date + 23:59:59
                // The stored activities are queried on every call but read only when fitBeans is
                // empty.
                List<ActivityBox> activities = ActivityBoxHelper.findActivitiesBetween(startDate, endDate);
                // With an empty list the day's beans are rebuilt by parsing each activity's JSON
                // file, skipping entries whose file does not exist.
                if (fitBeans.isEmpty()) {
                    for (ActivityBox row : activities) {
                        File jsonFile = FileHandler.getInstance().getJsonFileByName(row.fileName);
                        if (jsonFile.exists())
                            dayFitBeans.add(FitParser.getInstance().parse(jsonFile, true));
                    }
                } else {
                    //evito el archivo json de disco
                    int date = DateUtils.toDayNumber(startDate);
                    // Keeps the beans whose creation time falls on the same day number as the row.
                    for (FitBean row : fitBeans) {
                        if (DateUtils.toDayNumber(row.getTimeCreated()) == date) {
                            dayFitBeans.add(row);
                        }
                    }
                }

                ActivityBoxHelper.logDebug("SelectedPlanAdapter", "writeActivites for day " + DateUtils.formatDate("yyyy/MM/dd", DateUtils.toCalendar(rowDate)) + " returns " + dayFitBeans.size());
                // With no activities the container keeps the visibility its caller set, which
                // bindDayRow sets to GONE.
                if (!dayFitBeans.isEmpty()) {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    LinearLayout layout = container;
                    layout.setVisibility(View.VISIBLE);
                    layout.removeAllViews();
                    // Each bean gets its own inflated row, and the try around each row means one
                    // failing bean drops only that row.
                    for (FitBean row : dayFitBeans) {
                        try {
                            View rowView = inflater.inflate(R.layout.selected_plan_adapter_item, null);
                            rowView.findViewById(R.id.detailsTable).setVisibility(View.VISIBLE);
                            rowView.setOnClickListener(new ActionClickListener2(this, 15));

                            TextView id = rowView.findViewById(R.id.id);
                            long ts = row.getTimeCreated();
                            Calendar tsCal = Calendar.getInstance();
                            tsCal.setTimeInMillis(ts);
                            id.setText(DateUtils.formatTime(tsCal.getTime()));
                            TextView activityId = rowView.findViewById(R.id.activityId);
                            activityId.setText(row.getTimeCreated() + "");

                            TextView tssValue = rowView.findViewById(R.id.tssValue);
                            tssValue.setText(String.valueOf(row.getEstimatedTssNullSafe()));
                            TextView durationText = rowView.findViewById(R.id.durationText);
                            durationText.setText(NumberFormats.formatMovingTime(row.getTotalMovingTime().floatValue()));
                            TextView nameText = rowView.findViewById(R.id.nameText);
                            nameText.setText(row.getName());
                            TextView speedText = rowView.findViewById(R.id.speedText);
                            speedText.setText(NumberFormats.decimalFormat.format((double) (float) row.getAvgSpeed()) + " km/h");
                            TextView caloriesText = rowView.findViewById(R.id.caloriesText_1f1);
                            caloriesText.setText(NumberFormats.decimalFormat.format((double) row.getCalories()) + " kcal");
                            TextView metText = rowView.findViewById(R.id.metText);
                            metText.setText(NumberFormats.decimalFormat.format(row.getMET()));
                            // A distance above 1000 is shown in km with no decimals, e.g. 2400
                            // gives "2 km"; exactly 1000 or less stays in metres.
                            if(row.getDistance() != null) {
                                TextView metersText = rowView.findViewById(R.id.metersText);
                                if (row.getDistance() > 1000) {
                                    metersText.setText(String.format("%.0f km", 0.0f + row.getDistance()/1000));
                                } else {
                                    metersText.setText(String.format("%.0f m", row.getDistance()));
                                }
                            }
                            // The power views appear only for a positive average power; the views
                            // with ids avgHrValue and avgHrText receive the average and normalized
                            // power.
                            if (row.getAvgPowerNullSafe() > 0) {
                                rowView.findViewById(R.id.selected_plan_adapter_view_347).setVisibility(View.VISIBLE);
                                rowView.findViewById(R.id.selected_plan_adapter_view).setVisibility(View.VISIBLE);
                                TextView avgHrValue = rowView.findViewById(R.id.avgHrValue);
                                avgHrValue.setText(String.valueOf(row.getAvgPower()));
                                TextView avgHrText = rowView.findViewById(R.id.avgHrText);
                                avgHrText.setText(String.valueOf(row.getNormalizedPower()));
                                TextView ifValue = rowView.findViewById(R.id.ifValue);
                                ifValue.setText(NumberFormats.formatIntensity(row.getIntensityFactorNullSafe()));
                            } else {
                                rowView.findViewById(R.id.selected_plan_adapter_view_347).setVisibility(View.GONE);
                                rowView.findViewById(R.id.selected_plan_adapter_view).setVisibility(View.GONE);
                            }
                            layout.addView(rowView);
                        } catch (Exception e) {
                            ErrorLogger.logException(e, "error parsing activity ", "SelectedPlanAdapter");
                        }
                    }
                }
            }
    }

    /**
     * Binds the stats card and the day's activities for a dated row, hiding both first so that a
     * recycled row shows nothing stale.
     */
    public final void bindDayRow(Calendar date, View rowView, int position) {
        try {
            LinearLayout activityContainer = rowView.findViewById(R.id.activityContainer);
            activityContainer.setVisibility(View.GONE);

            View card = rowView.findViewById(R.id.card);
            card.setVisibility(View.GONE);


            // True when the next row has the same date, e.g. rows 3 and 4 on one day: row 3 skips,
            // so stats and activities appear once, on the last row of that day.
            boolean isDuplicated = getCount() > (position + 1) && ((PlanDay) getItem(position + 1)).date != null && ((PlanDay) getItem(position + 1)).date.getTimeInMillis() == date.getTimeInMillis();
            if (!isDuplicated) {
                if (date != null) { //only if data is valid
                    //show stats only once a day
                    bindStats(rowView, card, date);
                    writeActivities(activityContainer, date.getTimeInMillis());
                }
            }
        } catch(Exception e){
            // Any failure leaves both the activity list and the card hidden.
            rowView.findViewById(R.id.activityContainer).setVisibility(View.GONE);
            rowView.findViewById(R.id.card).setVisibility(View.GONE);
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list gives one; every optional view is reset below
        // because it may still show the previous row's state.
        View view = convertView;
        try {
            if (view == null)
                view = activity.getLayoutInflater().inflate(R.layout.selected_plan_adapter_item_144, parent, false);

            PlanDay row = (PlanDay) getItem(position);
            View root = view;
            TextView dayView = root.findViewById(R.id.dateView);
            TextView intensityText = root.findViewById(R.id.input);
            TextView topValue = root.findViewById(R.id.metricLabel7);
            TextView nameTextView = root.findViewById(R.id.nameTextView);
            TextView fullNameTextView = root.findViewById(R.id.commentsView);
            TextView ifTextView = root.findViewById(R.id.intensityFactorText);
            TextView npTextView = root.findViewById(R.id.normalizedPowerText);
            TextView durationText = root.findViewById(R.id.time);
            TextView descTextView = root.findViewById(R.id.view1);
            TextView badgeText = root.findViewById(R.id.badgeText);

            final View chartContainer = root.findViewById(R.id.chartContainer);
            chartContainer.setVisibility(View.GONE);
            intensityText.setVisibility(View.GONE);
            badgeText.setVisibility(View.GONE);

            // These image views are kept in inherited fields rather than locals, and are all
            // hidden here before the workout branches show one of them.
            giSpinachImage = root.findViewById(R.id.giSpinachImage);
            ordinaryRunSlowImage = root.findViewById(R.id.ordinaryRunSlowImage);
            intensityImage = root.findViewById(R.id.intensityImage);
            runningImage = root.findViewById(R.id.runningImage);
            segmentedIcon = root.findViewById(R.id.segmentedIcon);
            penguinIcon = root.findViewById(R.id.penguinIcon);

            giSpinachImage.setVisibility(View.GONE);
            ordinaryRunSlowImage.setVisibility(View.GONE);
            intensityImage.setVisibility(View.GONE);
            runningImage.setVisibility(View.GONE);
            segmentedIcon.setVisibility(View.GONE);
            penguinIcon.setVisibility(View.GONE);

            fullNameTextView.setVisibility(View.GONE);
            ifTextView.setVisibility(View.INVISIBLE);
            npTextView.setVisibility(View.INVISIBLE);

            TextView midaze = root.findViewById(R.id.midaze);
            descTextView.setVisibility(View.GONE);
            if (midaze != null) {
                midaze.setVisibility(View.GONE);
            }
            // The first row shows a stats card only in the fit-bean views of a plan not yet
            // started; bindStats gets today's date, so the card shows only if the stats start
            // today.
            if (planInFuture && fromFitBeans && position == 0) {
                View statsContainer = root.findViewById(R.id.card);
                bindStats(view, statsContainer, Calendar.getInstance());
            } else {
                root.findViewById(R.id.card).setVisibility(View.GONE);
            }
            WorkoutChart wc;
            String nameText;
            // Rest rows return early, so the date, name and colour code below never runs for them.
            if (row.rest) { // rest row
                //remove activity container
                root.findViewById(R.id.activityContainer).setVisibility(View.GONE);
                // Only the first row inside MainActivity or Activity_BaldomeroPlan shows a plan
                // title.
                if (position == 0 && (
                        (getContext() instanceof MainActivity) || (getContext() instanceof Activity_BaldomeroPlan)
                    ))
                {
                    TextView descId = root.findViewById(R.id.planName);
                    descId.setVisibility(View.VISIBLE);
                    // For a rest row whose workout file is "BALDOMERO", a fixed title replaces
                    // planName and three more views are hidden before returning.
                    if("BALDOMERO".equals(row.workout.fileName)){
                        descId.setText(activity.getString(R.string.selected_plan_adapter_desc_id));
                        root.findViewById(R.id.weeklyBar).setVisibility(View.VISIBLE);
                        root.findViewById(R.id.selected_plan_adapter_view_6fc).setVisibility(View.GONE);
                        root.findViewById(R.id.dateView_6f6).setVisibility(View.GONE);
                        root.findViewById(R.id.selected_plan_adapter_view_71c).setVisibility(View.GONE);
                        return view;
                    } else{
                        descId.setText(planName);
                    }
                } else {
                    root.findViewById(R.id.planName).setVisibility(View.GONE);
                }

                root.findViewById(R.id.weeklyBar).setVisibility(View.VISIBLE);
                root.findViewById(R.id.selected_plan_adapter_view_71c).setVisibility(View.GONE);
                bindRestLabel(root, position);
                return view;
            } else if ("DONE".equals(row.status)) {
                root.findViewById(R.id.weeklyBar).setVisibility(View.GONE);
                root.findViewById(R.id.selected_plan_adapter_view_71c).setVisibility(View.GONE);
                Calendar date = row.date;
                //show day activity
                bindDayRow(date, root, position);
                return view;
            } else { //training row
                root.findViewById(R.id.weeklyBar).setVisibility(View.GONE);
                root.findViewById(R.id.selected_plan_adapter_view_71c).setVisibility(View.VISIBLE);

                //training charts
                wc = new WorkoutChart(row.workout.fileName, row.getIntensity());
                wc.loadScaledWorkout(activity);
                Workout workout = wc.workout;
                topValue.setVisibility(View.VISIBLE);
                durationText.setVisibility(View.VISIBLE);

                nameText = workout.getTypeName(activity);
                if(!TextUtils.isEmpty(workout.description)) {
                    fullNameTextView.setText(workout.description);
                    fullNameTextView.setVisibility(View.VISIBLE);
                }

                if(!TextUtils.isEmpty(workout.tags)) {
                    badgeText.setText(workout.tags);
                    badgeText.setVisibility(View.VISIBLE);
                }

                // The subtitle, with a symbol prefix, shows only for locked workouts,
                // intervals-sourced ones or those with the one fixed owner checked here.
                if(workout.locked || workout.isFromIntervals() || workout.owner != null && workout.owner.equals("TrainerDay")){
                    if(!TextUtils.isEmpty(workout.subtitle)){
                        descTextView.setText("\uD83C\uDF10 " + workout.subtitle);
                        descTextView.setVisibility(View.VISIBLE);
                    }
                }

                // Types H, Q and base and all others each pick their own icon and fields; only the
                // last group draws the chart here.
                if(workout.isTypeH()) {
                    durationText.setText(row.workout.time / 60 + " ' ");
                    giSpinachImage.setVisibility(View.VISIBLE);
                    chartContainer.setVisibility(View.VISIBLE);
                } else if(workout.isTypeQ()) {
                    penguinIcon.setVisibility(View.VISIBLE);
                    chartContainer.setVisibility(View.VISIBLE);
                    topValue.setVisibility(View.GONE);
                    durationText.setVisibility(View.GONE);
                    // A Q row with comments shows them in place of its icon and takes its name
                    // from a string resource.
                    if(!TextUtils.isEmpty(row.workout.comments)){
                        fullNameTextView.setText(row.workout.comments);
                        fullNameTextView.setVisibility(View.VISIBLE);
                        penguinIcon.setVisibility(View.GONE);
                        if(midaze!=null) {
                            midaze.setVisibility(View.VISIBLE);
                        }
                        nameText = activity.getString(R.string.selected_plan_adapter_name_text);
                    }
                } else if(workout.isBaseType()) {
                    // Base-type rows take TSS and duration from the plan entry and always show its
                    // comments, resolved to display text.
                    topValue.setText("TSS: " + row.workout.tss);
                    durationText.setText(row.workout.time / 60 + " ' ");

                    fullNameTextView.setText(Lazy.resolveText(root.getContext(),row.workout.comments));
                    fullNameTextView.setVisibility(View.VISIBLE);

                    if(workout.isFromIntervals()){
                        nameText = workout.getName();
                    }

                    // A base row shows one icon, checking R, then F, then L, and otherwise showing
                    // runningImage.
                    if(workout.isTypeR()){
                        giSpinachImage.setVisibility(View.VISIBLE);
                        chartContainer.setVisibility(View.VISIBLE);
                    }
                    else if(workout.isTypeF()) {
                        segmentedIcon.setVisibility(View.VISIBLE);
                        chartContainer.setVisibility(View.VISIBLE);
                    }
                    else if(workout.isTypeL()){
                        ordinaryRunSlowImage.setVisibility(View.VISIBLE);
                        chartContainer.setVisibility(View.VISIBLE);
                    } else {
                        runningImage.setVisibility(View.VISIBLE);
                        chartContainer.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    chartContainer.setVisibility(View.VISIBLE);
                    intensityImage.setVisibility(View.VISIBLE);
                    nameText = workout.getName();
                    // Other types draw their chart into intensityImage and compute TSS from the
                    // row's intensity and this adapter's ftp, which the coached constructor
                    // replaces with the athlete's.
                    wc.drawChart(intensityImage, 0.0, 0.0);

                    if(wc.workout.isBaseType()) {
                        topValue.setText("TSS: " + row.workout.tss);
                    } else {
                        topValue.setText("TSS: " + wc.workout.computeTss(row.getIntensity(), ftp) + " " + wc.workout.getTypeName(activity));
                    }
                    // Type C hides the TSS line and leaves IF and NP invisible.
                    if(workout.isTypeC()) {
                        topValue.setVisibility(View.INVISIBLE);
                    } else {
                        ifTextView.setVisibility(View.VISIBLE);
                        npTextView.setVisibility(View.VISIBLE);
                        ifTextView.setText(String.format("IF: %.1f", wc.getLoadFactor()));
                        npTextView.setText(String.format("NP: %d", wc.workout != null ? wc.workout.getLoad(wc.intensityPercent) : 0));
                    }
                    durationText.setText(wc.totalDuration / 60 + "' ");
                    // A scaled intensity is shown as a fraction, e.g. 85 passes 0.85 to
                    // percentFormat; 0, negative values and 100 show nothing.
                    if(!workout.isSpecialType() && row.getIntensity() > 0 && row.getIntensity() != 100) {
                        intensityText.setVisibility(View.VISIBLE);
                        float percent = (float)row.getIntensity()/100;
                        intensityText.setText(NumberFormats.percentFormat.format(percent));
                    }
                }
            }
            // With highlightToday, the row is marked activated when its date is today.
            if (highlightToday) {
                dayView.setText(DateUtils.formatDay(row.date));
                view.setActivated(DateUtils.isSameDay(Calendar.getInstance(), row.date));
            } else {
                if(row.date != null) {
                    dayView.setText(DateUtils.formatDay(row.date));
                } else {
                    dayView.setVisibility(View.GONE);
                }
            }

            int rowNumber = getRowNumber(position);
            //workout name
            String trainingNameText;
            // Week 3, row number 2 and name "Tempo" give "3:2 Tempo".
            if(row.week != null) {
                trainingNameText = String.format("%d:%d %s", row.week, rowNumber, nameText);
                nameTextView.setText(trainingNameText);
            } else {
                trainingNameText = nameText;
                nameTextView.setText(trainingNameText);
            }

            // In the fit-bean views every workout row also binds its day's stats and activities.
            if (fromFitBeans) {
                bindDayRow(row.date, root, position);
            } else {
                root.findViewById(R.id.activityContainer).setVisibility(View.GONE);
                root.findViewById(R.id.card).setVisibility(View.GONE);
                if (!wc.workout.isTypeQ() && !wc.workout.isBaseType()) {
                    nameTextView.setText(nameText);
                }
            }

            // This block decides the final name text and overwrites what was set above. In
            // showDate mode a row with a date shows the bare name. Otherwise a non-negative row
            // number gives "day:row name" (the bare name when there is no week) and anything
            // else gives the workout name.
            if (showDate && row.date != null) {
                dayView.setText(DateUtils.formatDay(row.date));
                nameTextView.setText(nameText);
            } else {
                if(rowNumber >= 0) {
                    nameTextView.setText(row.week != null ? String.format("%d:%d %s", row.week, rowNumber, nameText) : nameText);
                } else {
                    nameTextView.setText(wc.workout.getName());
                }
            }

            // Today's row takes the highlight colour and the others alternate by row-number
            // parity; a negative odd number gives -1 from %, so it falls to the last colour.
            if(highlightToday && DateUtils.isSameDay(Calendar.getInstance(), row.date)){
                root.findViewById(R.id.customize_plan_adapter_view_5a5).setBackgroundColor(activity.getColor(R.color.selected_plan_adapter_background_color));
            } else if(rowNumber % 2 == 0) {
                root.findViewById(R.id.customize_plan_adapter_view_5a5).setBackgroundColor(activity.getColor(R.color.customize_plan_adapter_background_color));
            } else {
                root.findViewById(R.id.customize_plan_adapter_view_5a5).setBackgroundColor(activity.getColor(R.color.progress_line_time_background_color));
            }
        } catch (Exception e) {
            // Failures are reported and the partly bound view is returned, which is null only if
            // inflation itself failed.
            ErrorReporter.report(e, "Error on row ", "SelectedPlanAdapter");
        }
        return view;
    }


}
