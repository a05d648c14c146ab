/*
 * List adapter that fills the item_user layout with one row per user record: profile fields, plan,
 * premium status and dates. The constructor reads the clock once, taking now and seven days later,
 * and getView colours the premium expiry against these fixed marks. getCount, getItem and getView
 * all read filteredItems, which starts as the same list object as items, so replacing it changes
 * what is shown. Each row's buttons get listeners that receive this adapter together with the
 * row's record or its User.
 */
package unnamed;

import es.zalreto.xproject.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.TextView;

import es.zalreto.xproject.model.User;
import es.zalreto.xproject.objectbox.model.PremiumBox;
import es.zalreto.xproject.objectbox.model.UserBox;
import es.zalreto.xproject.preferences.LanguageHelper;

import java.util.ArrayList;
import java.util.Calendar;

public final class UserList extends ArrayAdapter implements Filterable {
    public final ArrayList items;
    /**
     * Both time marks are fixed at construction and are not refreshed for each row.
     */
    public final long nowMillis;
    public final long weekLaterMillis;

    /**
     * Not final, unlike items; this is the list that is actually displayed.
     */
    public ArrayList filteredItems;
    public final FilterFragment fragment;

    public UserList(FilterFragment fragment, ArrayList objects) {
        super(fragment.getActivity(), R.layout.item_user, objects);
        this.items = objects;
        this.filteredItems = objects;
        Calendar now = Calendar.getInstance();
        nowMillis = now.getTimeInMillis();
        now.add(Calendar.DATE, 7);
        weekLaterMillis = now.getTimeInMillis();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @Override
    public Object getItem(int position) {
        return (UserBox)filteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position within the filtered list, so it changes when filtering reorders
        // rows.
        return position;
    }

    @Override
    public Filter getFilter() {
        return new ListFilter(this, 7);
    }

    @Override
    public View getView(int p, View convertView, ViewGroup parent) {
        try {
            // A recycled view is reused; a new one is inflated only when none is supplied, and
            // attachToRoot is false.
            if (convertView == null) {
                LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
                convertView = inflater.inflate(R.layout.item_user, parent, false);
            }

            // p indexes filteredItems, not items.
            final UserBox obj = (UserBox) filteredItems.get(p);
            TextView titleView = (TextView) convertView.findViewById(R.id.user_name);
            TextView descriptionView = (TextView) convertView.findViewById(R.id.user_google_name);
            TextView emailView = (TextView) convertView.findViewById(R.id.user_email);
            TextView stravaIdView = (TextView) convertView.findViewById(R.id.user_strava_id);
            TextView uuidView = (TextView) convertView.findViewById(R.id.user_uuid);
            TextView workoutCounterView = (TextView) convertView.findViewById(R.id.user_workout_counter);
            TextView planNameView = (TextView) convertView.findViewById(R.id.user_plan);
            TextView planDateView = (TextView) convertView.findViewById(R.id.user_plan_date);
            TextView ageView = (TextView) convertView.findViewById(R.id.user_age);
            TextView lastChangeView = (TextView) convertView.findViewById(R.id.user_last_change);
            TextView versionView = (TextView) convertView.findViewById(R.id.user_version);
            TextView languageView = (TextView) convertView.findViewById(R.id.user_language);
            TextView ftpView = (TextView) convertView.findViewById(R.id.user_ftp);
            TextView sexView = (TextView) convertView.findViewById(R.id.user_sex);
            TextView beerView = (TextView) convertView.findViewById(R.id.user_beer);
            TextView premiumView = (TextView) convertView.findViewById(R.id.user_premium);
            TextView expirationPremiumView = (TextView) convertView.findViewById(R.id.user_expiration_premium);
            TextView garminReceivedView = (TextView) convertView.findViewById(R.id.user_garmin_received);
            // Defaults are set first because a recycled view keeps the text and colour of its
            // previous row; later branches overwrite them only when data exists.
            expirationPremiumView.setText("--");
            expirationPremiumView.setTextColor(getContext().getColor(R.color.red));
            garminReceivedView.setText("--");

            premiumView.setText("NO");
            // Premium data is looked up by the user's uuid; with no entry the row keeps "NO" and
            // the "--" defaults.
            PremiumBox premiumBox = EnumSerializerFactory.getPremium(obj.uuid);
            if (premiumBox != null) {
                // This check reads a fresh clock value rather than nowMillis.
                if (premiumBox.premium || premiumBox.expirationBeerDate > Calendar.getInstance().getTimeInMillis())
                    premiumView.setText("SI");

                // garminFileReceived is stored in seconds
                if (premiumBox.garminFileReceived > 0)
                    garminReceivedView.setText(DateUtils.format("yyyy/MM/dd", DateUtils.fromMillis(premiumBox.garminFileReceived *1000)));

                if (premiumBox.expirationBeerDate > 0) {
                    expirationPremiumView.setText(DateUtils.format("yyyy/MM/dd", DateUtils.fromMillis(premiumBox.expirationBeerDate)));
                    // An expiry after the week mark is green, one between now and the week mark is
                    // orange_no_accent, and a past one is orange. For example, with the adapter
                    // built on day 0, expiry on day 3 is orange_no_accent and expiry on day 8 is
                    // green.
                    if (premiumBox.expirationBeerDate > weekLaterMillis)
                        expirationPremiumView.setTextColor(getContext().getColor(R.color.green));
                    else if (premiumBox.expirationBeerDate > nowMillis)
                        expirationPremiumView.setTextColor(getContext().getColor(R.color.orange_no_accent));
                    else
                        expirationPremiumView.setTextColor(getContext().getColor(R.color.orange));
                }
            }
            languageView.setText(LanguageHelper.getInstance().getDescription(obj.language));
            versionView.setText(obj.version);
            titleView.setText(obj.name);
            sexView.setText(obj.sex);
            beerView.setText(obj.beer + "");
            descriptionView.setText(obj.googleName);
            emailView.setText(obj.email);
            uuidView.setText(obj.uuid);
            ageView.setText(obj.age+"");
            ftpView.setText(obj.ftp+"");
            versionView.setText(obj.version);
            workoutCounterView.setText(obj.workoutCounter + "");
            // The plan date is formatted only when a plan name exists; otherwise both fields show
            // "--".
            if (obj.planName != null) {
                planNameView.setText(obj.planName);
                planDateView.setText(DateUtils.format("yyyy/MM/dd", DateUtils.fromMillis(obj.planDate)));
            }
            else {
                planNameView.setText("--");
                planDateView.setText("--");
            }

            // For lastChange and stravaId, 0 or less counts as absent and shows "--".
            if (obj.lastChange > 0)
                lastChangeView.setText(DateUtils.format("yyyy/MM/dd", DateUtils.fromMillis(obj.lastChange)));
            else
                lastChangeView.setText("--");

            if (obj.stravaId > 0)
                stravaIdView.setText(obj.stravaId + "");
            else
                stravaIdView.setText("--");

            ImageButton addMentores = (ImageButton) convertView.findViewById(R.id.button_add_mentores);
            ImageButton drawableButton = (ImageButton) convertView.findViewById(R.id.button_drawable);
            ImageButton drawablePremiumButton = (ImageButton) convertView.findViewById(R.id.button_premium_drawable);
            ImageButton changePremiumButton = (ImageButton) convertView.findViewById(R.id.button_change_premium);

            User user = obj.getUser();
            // New listeners are attached on every bind, replacing those of a recycled row, so
            // clicks act on the user now shown.
            addMentores.setOnClickListener(new ActivityClickListener(10, this, obj));
            changePremiumButton.setOnClickListener(new UserActionListener(this, user, 0));
            drawablePremiumButton.setOnClickListener(new UserActionListener(this, user, 1));

        } catch (Exception ex) {
            // A failure while binding is only printed, and the view is returned filled as far as
            // it got.
            ex.printStackTrace();
        }
        return convertView;
    }
}
