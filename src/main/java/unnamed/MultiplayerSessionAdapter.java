/*
 * Array adapter that renders one of two different lists, chosen by the constructor used. Mode 0
 * shows multiplayer sessions in item_multiplayer_session rows. Mode 1 shows TrainingPlan entries
 * in folder_list_item rows. The mode field is fixed at construction and selects the branch in
 * getCount, getFilter, getItem and getView. The untyped fields holder and helper carry different
 * objects per mode, so every cast of them must match the mode that set them.
 */
package unnamed;

import es.zalreto.xproject.R;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import es.zalreto.xproject.activity.Activity_GpxMultiplayerFilter;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.MultiplayerSession;
import es.zalreto.xproject.objectbox.model.AltimetryBox;
import es.zalreto.xproject.preferences.AppreciationsHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.ArrayList;

public final class MultiplayerSessionAdapter extends ArrayAdapter implements Filterable {
    // 0 lists multiplayer sessions, 1 lists plan files
    public final int mode;
    /**
     * getView casts this to BaseActivity in mode 0 and to Activity in mode 1 to get a layout
     * inflater, so it must be an activity for rows to be inflated.
     */
    public final Context context;
    /**
     * In mode 0 this is true only when the activity is Activity_GpxMultiplayerFilter, and it turns
     * on the extra detail block. In mode 1 the caller sets it, and it turns on ratings, the send
     * and remove buttons, and current-plan highlighting.
     */
    public final boolean showActions;
    /**
     * In mode 0 this is an AltimetryBuilder, or null without actions. In mode 1 it is the plansIds
     * string array, which is read in parallel with helper.
     */
    public final Object holder;
    /**
     * In mode 0 this is the ProfileFormatter used to parse missing activity stats, or null without
     * actions. In mode 1 it is the plansMonths array, where index i gives the text for holder[i].
     */
    public final Object helper;
    /**
     * Both list fields start as the same list object. Mode 0 reads sessions and mode 1 reads
     * items.
     */
    public ArrayList sessions;
    public ArrayList items;

    public MultiplayerSessionAdapter(BaseActivity activity, ArrayList items) {
        super(activity, R.layout.item_multiplayer_session, items);
        mode = 0;
        this.context = activity;
        this.showActions = activity instanceof Activity_GpxMultiplayerFilter;
        this.holder = showActions ? new AltimetryBuilder() : null;
        this.helper = showActions ? new ProfileFormatter() : null;
        this.sessions = items;
        this.items = items;
    }

    public MultiplayerSessionAdapter(Context context, ArrayList items, boolean showActions) {
        super(context, R.layout.folder_list_item, items);
        mode = 1;
        this.context = context;
        this.showActions = showActions;
        // The label lookup in getView walks plansIds by index and reads plansMonths at the same
        // index. plansMonths must therefore be at least as long as plansIds, in the same order.
        String[] p = context.getResources().getStringArray(R.array.plansIds);
        String[] m = context.getResources().getStringArray(R.array.plansMonths);
        this.holder = p;
        this.helper = m;
        this.sessions = items;
        this.items = items;
    }

    /**
     * Casts to TrainingPlan, so it is only meaningful for the plan list of mode 1.
     */
    public TrainingPlan getEntry(int i) {
        // Returns null when there is no list. Otherwise an out-of-range index throws from the
        // list.
        if (items != null) {
            return (TrainingPlan) items.get(i);
        } else {
            return null;
        }
    }

    /**
     * Fills the detail block of a session row. It hides the title, then shows the author,
     * distance, elevation, a type label and an altimetry image. Any failure is reported to
     * ErrorReporter2 and leaves the row partly filled.
     */
    public void bindSessionDetails(View row, MultiplayerSession child) {
        try {
            TextView totalDuration = row.findViewById(R.id.title);
            TextView distance = row.findViewById(R.id.item_session_distance);
            TextView elevation = row.findViewById(R.id.item_session_elevation);
            TextView modelName = row.findViewById(R.id.item_session_model_name);
            TextView labelVinApp = row.findViewById(R.id.label1);
            TextView owner = row.findViewById(R.id.owner_name);

            totalDuration.setVisibility(View.GONE);
            owner.setText(child.author);

            // Distances above 1000 are shown in kilometres, so 2500 becomes 2.5 passed through
            // decimalFormat plus " km". Exactly 1000 still prints as "1000 m".
            if (child.distance > 1000) {
                double ch = child.distance / 1000.0;
                distance.setText(NumberFormats.decimalFormat.format(ch) + " km");
            } else {
                distance.setText(String.format("%d m", child.distance));
            }

            elevation.setText(String.format("%d m", child.elevation));

            // When vinappTv is set, the label is shown and the elapsed time goes in the model
            // view. Otherwise gpxType is mapped to its enum label, and an unknown or null type
            // makes valueOf throw, which clears the text.
            if (child.vinappTv) {
                labelVinApp.setVisibility(View.VISIBLE);
                modelName.setText(child.elapsedTime);
            } else {
                labelVinApp.setVisibility(View.GONE);
                try {
                    GpxTypeInfo gtype = GpxTypeInfo.valueOf(child.gpxType);
                    modelName.setText(((BaseActivity) context).getText(gtype.labelRes()));
                } catch (Exception cex) {
                    modelName.setText("");
                }
            }

            // Stats cached on the file are preferred; parsing through helper happens only when
            // they are absent. helper is non-null only when showActions is true, which is the only
            // case that calls this method.
            AltimetryBox altimetryBox = ActivityBoxHelper.findAltimetryByFileName(child.fileName);
            if (altimetryBox != null) {
                DataFile activityFile = altimetryBox.getFile();
                ActivityStats stats = activityFile.data;
                if (stats == null) {
                    stats = ((ProfileFormatter) helper).parse(activityFile);
                }
                ImageView altimetry = row.findViewById(R.id.item_session_altimetry);
                AltimetryBuilder.drawProfileImage(altimetry, stats, false, 0);
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }
    }

    @Override
    public final int getCount() {
        switch (mode) {
            case 0:
                // A missing list counts as zero rows rather than failing.
                return sessions != null ? sessions.size() : 0;
            default:
                return items != null ? items.size() : 0;
        }
    }

    @Override
    public final Filter getFilter() {
        switch (mode) {
            case 0:
                // Each call builds a new filter, and the mode decides the code passed to
                // ListFilter.
                return new ListFilter(this, 4);
            default:
                return new ListFilter(this, 5);
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (mode) {
            case 0:
                return sessions != null ? (MultiplayerSession) sessions.get(position) : null;
            default:
                return getEntry(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (mode) {
            case 0:
                // Ids are plain positions in both modes, so they change whenever the list is
                // filtered or reordered.
                return position;
            default:
                return position;
        }
    }

    @Override
    public final View getView(int position, View row, ViewGroup parent) {
        switch (mode) {
            case 0:
                try {
                    LayoutInflater inflater = ((BaseActivity) context).getLayoutInflater();
                    MultiplayerSession child = sessions != null ? (MultiplayerSession) sessions.get(position) : null;

                    // A recycled row is reused, and a new one is inflated only when none is
                    // supplied.
                    if (row == null) {
                        row = inflater.inflate(R.layout.item_multiplayer_session, parent, false);
                    }

                    TextView name = row.findViewById(R.id.item_session_name);
                    View privateSession = row.findViewById(R.id.item_session_private);
                    TextView description = row.findViewById(R.id.item_session_description);
                    TextView owner = row.findViewById(R.id.item_session_owner);
                    TextView created = row.findViewById(R.id.item_session_created_time);
                    TextView playersCout = row.findViewById(R.id.item_session_players_count);
                    Button join = row.findViewById(R.id.item_session_join);

                    // A new listener is attached on every bind, capturing this row's session and
                    // description view. This is needed so a recycled row does not act on the
                    // session it showed before.
                    join.setOnClickListener(new ClickHandler3(this, child, description, 7));
                    owner.setText(child.owner);
                    created.setText(DateUtils.formatDate("yyyy/MM/dd HH:mm", child.timestamp));
                    name.setText(child.name);
                    // Shows occupancy as current over maximum players, for example "3/8".
                    playersCout.setText(child.count + "/" + child.userMax);
                    // Both branches set visibility explicitly, so a recycled row does not keep the
                    // private marker of the session it showed before.
                    if (child.privateSession) {
                        privateSession.setVisibility(View.VISIBLE);
                        row.findViewById(R.id.item_session_private_label).setVisibility(View.VISIBLE);
                    } else {
                        privateSession.setVisibility(View.GONE);
                        row.findViewById(R.id.item_session_private_label).setVisibility(View.GONE);
                    }
                    if (showActions) {
                        View entry = row.findViewById(R.id.item_session_entry);
                        entry.setVisibility(View.VISIBLE);
                        bindSessionDetails(row, child);
                    } else {
                        View entry = row.findViewById(R.id.item_session_entry);
                        entry.setVisibility(View.GONE);
                    }

                    return row;
                } catch (Exception ex) {
                    // On any failure the row is logged and returned as far as it was bound. It is
                    // null if inflation itself failed.
                    ErrorReporter.logError(ex, "error parsing row ", "MultiplayerSessionAdapter");
                    return row;
                }
            default:
                // Inflation failure is printed, and the still-null row is returned.
                if (row == null) {
                    try {
                        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                        row = inflater.inflate(R.layout.folder_list_item, parent, false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return row;
                    }
                }

                try {
                    TrainingPlan plan = getEntry(position);
                    row.setVisibility(View.VISIBLE);

                    TextView ownerName = row.findViewById(R.id.owner_name);
                    TextView title = row.findViewById(R.id.title);
                    TextView localTitle = row.findViewById(R.id.localized_title);
                    TextView id = row.findViewById(R.id.sort_order);
                    TextView averageTime = row.findViewById(R.id.average_minutes);
                    TextView averageSteps = row.findViewById(R.id.total_steps);
                    TextView topSteps = row.findViewById(R.id.average_steps);
                    TextView topStepsFrame = row.findViewById(R.id.count_active_items);
                    TextView fileName = row.findViewById(R.id.file_name);
                    TextView date = row.findViewById(R.id.sdate);
                    ImageView srcImg = row.findViewById(R.id.srcimg);
                    RatingBar rate = row.findViewById(R.id.ratingBar);

                    title.setText(plan.title);
                    // The icon is cleared in the else branch so recycled rows do not keep the
                    // archived marker.
                    if (plan.archived) {
                        title.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.getDefaultIcon(context), null, null, null);
                    } else {
                        title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }

                    // The owner name is shown, with a symbol prefix, only for pinned plans that
                    // have a non-empty owner.
                    if (plan.pinned && !TextUtils.isEmpty(plan.ownerName)) {
                        ownerName.setText("\uD83C\uDF10 " + plan.ownerName);
                        ownerName.setVisibility(View.VISIBLE);
                    } else {
                        ownerName.setVisibility(View.GONE);
                    }
                    localTitle.setText(plan.getLocalizedTitle());

                    id.setText(plan.sortOrder + "");

                    // The greater-than-zero guard prevents division by zero. Plans with no active
                    // items get all four statistic fields cleared instead.
                    if (plan.countActiveItems() > 0) {
                        averageTime.setText(NumberFormats.formatDuration(plan.totalDuration / plan.countActiveItems()));
                        averageSteps.setText(String.format("%d", (plan.totalSteps / plan.countActiveItems())));
                        topStepsFrame.setText(plan.countActiveItems() + "");

                        float v = plan.sortOrder / plan.countActiveItems();
                        topSteps.setText(NumberFormats.decimalFormat.format(v));
                    } else {
                        averageTime.setText("");
                        averageSteps.setText("");
                        topStepsFrame.setText("");
                        topSteps.setText("");
                    }

                    // A rating is shown only in action mode, for unpublished plans that also fail
                    // the isBaldomeroPlan check. Its score comes from the appreciation store.
                    if (showActions && !plan.published && !plan.isBaldomeroPlan()) {
                        rate.setVisibility(View.VISIBLE);
                        float score = AppreciationsHelper.getInstance().getPlanScore(plan);
                        rate.setRating(score);
                    } else {
                        rate.setVisibility(View.GONE);
                    }

                    if (showActions) {
                        // Send and remove listeners capture the row position, with action code 0
                        // for send and 1 for remove.
                        View.OnClickListener sendPlan = new PlanClickListener(this, position, 0);
                        row.findViewById(R.id.plan_file_send).setOnClickListener(sendPlan);

                        View.OnClickListener removePlan = new PlanClickListener(this, position, 1);
                        row.findViewById(R.id.plan_file_remove).setOnClickListener(removePlan);
                    }

                    if (showActions) {
                        String planActive = PreferencesHelper.getInstance().getSettings().getPlanFile();
                        // The plan whose file name equals the stored plan file is the current one.
                        // Its row is activated, shows the current-plan text and stored date, and
                        // returns early, skipping the label lookup below.
                        if (planActive.equals(plan.fileName)) {
                            if (srcImg != null) {
                                srcImg.setVisibility(View.VISIBLE);
                            }
                            fileName.setText(context.getString(R.string.current_plan));
                            long d = PreferencesHelper.getInstance().getSettings().getPlanDate();
                            date.setText(DateUtils.formatDate("dd/MM/yy", d));
                            row.setActivated(true);
                            return row;
                        }
                    }

                    // Non-current rows reset the icon and activation, so recycled rows lose any
                    // earlier highlight.
                    if (srcImg != null) {
                        srcImg.setVisibility(View.GONE);
                    }
                    row.setActivated(false);

                    fileName.setText(context.getString(R.string.index));

                    String tpt = plan.label;
                    // A null label, or the literal text "null", falls back to the TRAINING code.
                    // Otherwise a label equal to plansIds[i] is replaced by plansMonths[i], and a
                    // label with no match is shown unchanged.
                    if (tpt == null || "null".equals(tpt)) {
                        tpt = SyncSourceType.TRAINING.code;
                    } else {
                        for (int i = 0; i < ((String[]) holder).length; i++) {
                            if (((String[]) holder)[i].equals(tpt)) {
                                tpt = ((String[]) helper)[i];
                                break;
                            }
                        }
                    }

                    date.setText(tpt);
                } catch (Exception ex) {
                    // A binding failure is only printed, and the partly filled row is still
                    // returned.
                    ex.printStackTrace();
                }

                return row;
        }
    }
}
