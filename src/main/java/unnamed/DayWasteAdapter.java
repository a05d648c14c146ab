/*
 * Shows one RecyclerView row per DayWaste entry for a given User. Each bind first lets the entry
 * process itself against the activity and user. It then uses PowerProfileUtils to derive a
 * baseline calorie figure and the day's excess over it, adds the workout's calories, carbs and
 * fat, and fills the row's text views and icon. onCreateViewHolder inflates the row layout and
 * looks up each text view that the bind later writes to.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.DayWaste;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.model.WasteZone;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import es.zalreto.xproject.R;

public final class DayWasteAdapter extends RecyclerView.Adapter {
    public final ArrayList wastes;
    public final BaseActivity activity;
    public final User user;

    public DayWasteAdapter(BaseActivity baseActivity, User user, ArrayList arrayList) {
        this.wastes = arrayList;
        this.activity = baseActivity;
        this.user = user;
    }

    /**
     * Returns the index of the first entry whose timestamp is at or after the start of today, for
     * example 1 for [yesterday, today 09:00, tomorrow]. It also returns 0 when no entry qualifies,
     * so 0 alone does not mean today was found.
     */
    public final int findTodayIndex() {
        int index = 0;
        Calendar todayStart = DateUtils.startOfDay(Calendar.getInstance());
        while (true) {
            ArrayList arrayList = this.wastes;
            if (index >= arrayList.size()) {
                return 0;
            }
            if (((DayWaste) arrayList.get(index)).timestamp >= todayStart.getTimeInMillis()) {
                return index;
            }
            index++;
        }
    }

    @Override
    public final int getItemCount() {
        return this.wastes.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DayWasteViewHolder holder = (DayWasteViewHolder) viewHolder;
        DayWaste dayWaste = (DayWaste) this.wastes.get(position);
        BaseActivity baseActivity = this.activity;
        User user = this.user;
        // Called on every bind, and before any of the entry's job, age, weight, cal, ch or fat
        // fields are read below.
        dayWaste.process(baseActivity, user);
        // The shown user's (an athlete's, in the coach's table) basal value, sex and height.
        boolean male = !"Female".equalsIgnoreCase(user.getSex());
        // With job -1 and the user's current age and weight, this yields the baseline shown in
        // dayRepoText.
        int calculateUserBmr = PowerProfileUtils.computeBmr(-1, user.getAge(), user.getWeight(), male, user.getHeight());
        // Holds the entry's figure minus that baseline, not a basal value itself: a day figure of
        // 2400 against a baseline of 1800 gives 600.
        int bmr = PowerProfileUtils.computeBmr(dayWaste.job, dayWaste.age, dayWaste.weight, male, user.getHeight()) - calculateUserBmr;
        holder.dayRepoText.setText("" + calculateUserBmr);
        holder.daySpentText.setText("" + bmr);
        if (dayWaste.hasWorkout()) {
            holder.workCalText.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.getTintedDrawable(baseActivity, R.drawable.ic_directions_bike_whitened, R.color.colorAccent), null, null, null);
        } else {
            holder.workCalText.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.getTintedDrawable(baseActivity, R.drawable.ic_event_seat, R.color.subtitle_yellow), null, null, null);
        }
        // The total is baseline plus excess plus workout calories, e.g. 1800 + 600 + 500 = 2900.
        holder.totalCalText.setText("" + (calculateUserBmr + bmr + dayWaste.cal));
        holder.workCalText.setText("" + dayWaste.cal);
        float workoutCarbs = dayWaste.ch;
        float workoutFat = dayWaste.fat;
        // 28800 s = 8 hours, 57600 s = 16 hours
        WasteZone computeDayWaste = PowerProfileUtils.computeDayWaste(user, bmr, 28800);
        // Carbs and fat add up three parts: the workout amounts, the excess over the 8-hour span,
        // and the baseline over the 16-hour span.
        float partialCarbs = workoutCarbs + computeDayWaste.ch;
        float partialFat = workoutFat + computeDayWaste.fat;
        WasteZone computeDayWaste2 = PowerProfileUtils.computeDayWaste(user, calculateUserBmr, 57600);
        float totalCarbs = partialCarbs + computeDayWaste2.ch;
        float totalFat = partialFat + computeDayWaste2.fat;
        NumberFormat numberFormat = NumberFormats.DECIMAL;
        holder.carbText.setText(numberFormat.format(totalCarbs) + " g");
        holder.fatText.setText(numberFormat.format(totalFat) + " g");
        holder.dateText.setText(DateUtils.formatDate(dayWaste.timestamp));
        // Only the row whose timestamp falls on the current calendar day is marked selected.
        holder.itemView.setSelected(DateUtils.isSameDay(DateUtils.toCalendar(dayWaste.timestamp), Calendar.getInstance()));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_dayspent, viewGroup, false);
        DayWasteViewHolder holder = new DayWasteViewHolder(inflate);
        // A failed lookup is logged and the holder is still returned; any fields after the failing
        // one stay unset.
        try {
            holder.dateText = (TextView) inflate.findViewById(R.id.tv_date);
            holder.carbText = (TextView) inflate.findViewById(R.id.tv_carb);
            holder.fatText = (TextView) inflate.findViewById(R.id.tv_fat);
            holder.totalCalText = (TextView) inflate.findViewById(R.id.tv_totalcal);
            holder.workCalText = (TextView) inflate.findViewById(R.id.tv_workcal);
            holder.daySpentText = (TextView) inflate.findViewById(R.id.tv_dayspent);
            holder.dayRepoText = (TextView) inflate.findViewById(R.id.dayrepo);
        } catch (Exception e) {
            ErrorLogger2.log(e, "Error DeviceConnViewHolder ", "DayWasteViewHolder");
        }
        return holder;
    }
}
