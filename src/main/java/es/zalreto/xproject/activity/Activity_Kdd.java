/*
 * Shows one kdd from a ChatViewModel loaded from the launching intent, choosing an editable layout
 * for the owner and a read-only one for others, and fills the text views from it. The owner can
 * pick a date and time and save. saveWorkout checks the fields, joins date and time, refuses past
 * times, writes the values into the kdd, stores it through LocationRepository and posts a chat
 * message on the firestore topic. Any change sets viewModel.changed, and handleBackPress returns
 * the kdd as RESULT_OK under TAG_KDD. Other buttons open the link, the map location or the chat
 * for this kdd.
 */
package es.zalreto.xproject.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.material.navigation.NavigationBarView;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import es.zalreto.xproject.R;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Calendar;

import unnamed.ActionDispatcher;
import unnamed.ActionClickListener2;
import unnamed.AuthHelper;
import unnamed.ChatViewModel;
import unnamed.DatabaseHandler;
import unnamed.DatePickerFragment;
import unnamed.DateUtils;
import unnamed.DialogClickListener2;
import unnamed.DialogHelper;
import unnamed.ErrorReporter2;
import unnamed.LocationRepository;
import unnamed.NumberFormats;
import unnamed.ToastHelper;
import unnamed.WorkoutUtils;

public class Activity_Kdd extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_CODE = 0;
    /**
     * These views are looked up in onCreate, and saveWorkout reads them back, so they hold the
     * edited values rather than the kdd's.
     */
    public TextView dateText;
    public TextView timeText;
    public TextView nameText;
    public TextView distanceText;
    public TextView ascendText;
    public TextView linkText;
    public TextView commentsText;
    public TextView latitudeText;
    public TextView longitudeText;
    /**
     * Holds the kdd, the changed flag read by handleBackPress, and the location used by
     * finishWithResult.
     */
    public ChatViewModel viewModel;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // finish() only schedules the close, so return here to skip the rest of onCreate for
            // an inactive user.
            if (!AuthHelper.checkUserActive(this)) {
                finish();
                return;
            }

            // Obtain the view model under the default provider key
            final ViewModelStore viewModelStore = getViewModelStore();
            final ViewModelProvider.Factory defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
            final CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
            final ViewModelProvider provider = new ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
            final KClass modelClass = Reflection.getOrCreateKotlinClass(ChatViewModel.class);
            final String qualifiedName = modelClass.getQualifiedName();
            if (qualifiedName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            // The key is the default-key prefix joined with the qualified class name, the same
            // form the keyless get(class) lookup uses, so both reach the same instance in this
            // activity's store.
            viewModel = (ChatViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
            // Every later use of viewModel.kdd depends on this call having read the intent first.
            viewModel.loadFromIntent(getIntent());

            // Views below are used without null checks except text_creator, so a missing id in
            // either layout ends in the catch, which reports it and closes the activity.
            if (viewModel.kdd.isOwner(AuthHelper.getCurrentUserUid())) {
                setContentView(R.layout.activity_kdd_owner);
            } else {
                setContentView(R.layout.activity_kdd);
            }

            final Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            setTitle(R.string.title_activity_kdd);

            final NavigationBarView bottomNavigationView = findViewById(R.id.bottom_navigation);

            bottomNavigationView.setOnItemSelectedListener(new ActionDispatcher(this, 8));

            final TextView workoutCreatorText = findViewById(R.id.text_creator);

            nameText = findViewById(R.id.text_name);
            distanceText = findViewById(R.id.text_distance);
            ascendText = findViewById(R.id.text_ascend);
            latitudeText = findViewById(R.id.text_latitude);
            longitudeText = findViewById(R.id.text_longitude);
            commentsText = findViewById(R.id.text_description);
            linkText = findViewById(R.id.text_link);
            dateText = findViewById(R.id.date);

            if (workoutCreatorText != null) {
                workoutCreatorText.setText(viewModel.kdd.getCreator());
            }


            dateText = findViewById(R.id.date);
            // The listener is set for every user, but onClick opens the picker only for the owner.
            dateText.setOnClickListener(this); //Editable form only
            timeText = findViewById(R.id.time);
            if (viewModel.kdd.isOwner(AuthHelper.getCurrentUserUid())) {
                // Only the owner gets a time listener, so for other users the time is display
                // only.
                timeText.setOnClickListener(new ActionClickListener2(this, 5));
            }


            nameText.setText(viewModel.kdd.getName());
            commentsText.setText(viewModel.kdd.getComments());
            linkText.setText(viewModel.kdd.getLink());
            // saveWorkout parses these texts with Double.parseDouble, so the coordinate format has
            // to produce plain decimal text for a save to succeed.
            latitudeText.setText(NumberFormats.coordinateFormat.format(viewModel.kdd.getLatitude()));
            longitudeText.setText(NumberFormats.coordinateFormat.format(viewModel.kdd.getLongitude()));
            // These patterns match the ones saveWorkout parses with, so changing one side alone
            // breaks saving.
            dateText.setText(DateUtils.formatDate(viewModel.kdd.getDatetime(), "dd/MM/yy"));
            timeText.setText(DateUtils.formatDate(viewModel.kdd.getDatetime(), "HH:mm"));

            // A value of zero or below leaves the field empty, and saveWorkout then skips
            // setDistance, so the stored value is not overwritten.
            if (viewModel.kdd.getDistance() > 0) {
                distanceText.setText(viewModel.kdd.getDistance() + "");
            }

            if (viewModel.kdd.getAscend() > 0) {
                ascendText.setText(viewModel.kdd.getAscend() + "");
            }

            WorkoutUtils.create(this).showLoadingOnUiThread();
            initAdBanner();
            // The result is ignored here; a failure inside still hides the link button and clears
            // the link.
            updateLinkViews();
            hideSecondaryButtons();
        } catch (Exception ex) {
            ErrorReporter2.getInstance().recordException(ex);
            DialogHelper.showMessage(this, getString(R.string.text_error) + ex);
            finish();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view_kdd, menu);
        final MenuItem deleteItem = menu.findItem(R.id.action_delete);
        // The same stored-uuid ownership check is repeated in onOptionsItemSelected before a
        // delete is confirmed.
        deleteItem.setVisible(viewModel.kdd.isOwner(PreferencesHelper.getInstance().getUuid())   // only show delete action only for owned items
        );
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();

        // Save and delete are tested separately, and every item is still passed to super
        // afterwards.
        if (itemId == R.id.action_save) {
            try {
                saveWorkout();
            } catch (final Exception ex) {
                DialogHelper.showMessage(this, getString(R.string.text_error) + ex);
            }
        }

        if (itemId == R.id.action_delete) {
            if (viewModel.kdd.isOwner(PreferencesHelper.getInstance().getUuid())) {
                ToastHelper.getInstance().playSound(getApplicationContext(), R.raw.click);
                // Nothing is deleted here; the work runs only if the user confirms, through
                // DialogClickListener2 kind 4.
                DialogHelper.showConfirmation(this, getString(R.string.title_delete_confirmation, viewModel.kdd.getName()), new DialogClickListener2(this, 4), null);
            }
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void handleBackPress() {
        // Without a change no result is set, so the caller gets the activity's default
        // RESULT_CANCELED.
        if (viewModel.changed) {
            final Intent returnIntent = new Intent();
            returnIntent.putExtra("TAG_KDD", viewModel.kdd);
            setResult(RESULT_OK, returnIntent);
        }
        finish();
    }

    /**
     * Saves the edited fields into the kdd.
     */
    public final void saveWorkout() {
        try {
            ToastHelper.getInstance().playSound(getApplicationContext(), R.raw.click);

            // Distance, ascent and link may be empty. updateLinkViews runs only when all the other
            // fields have text, and a false from it also blocks the save.
            if (TextUtils.isEmpty(dateText.getText())
                    || TextUtils.isEmpty(timeText.getText())
                    || TextUtils.isEmpty(nameText.getText())
                    || TextUtils.isEmpty(commentsText.getText())
                    || TextUtils.isEmpty(latitudeText.getText())
                    || TextUtils.isEmpty(longitudeText.getText())
                    || !updateLinkViews()) {
                DialogHelper.showMessage(this, getString(R.string.rating_message));
                return;
            }

            // Example: date 05/06/25 and time 18:30 give this calendar with hour 18 and minute 30,
            // while the other fields keep what parseDate set. A parse failure here or below ends
            // in the catch.
            Calendar calendar = DateUtils.parseDate(dateText.getText().toString(), "dd/MM/yy");

            if (!TextUtils.isEmpty(timeText.getText())) { // update calendar with time values
                final Calendar calendarTime = DateUtils.parseDate(timeText.getText().toString(), "HH:mm");

                if (calendarTime != null) {
                    calendar.set(Calendar.HOUR_OF_DAY, calendarTime.get(Calendar.HOUR_OF_DAY));
                    calendar.set(Calendar.MINUTE, calendarTime.get(Calendar.MINUTE));
                }
            }

            final long currentTime = Calendar.getInstance().getTimeInMillis();
            // The check is in milliseconds against now, so an earlier time today is also refused,
            // for example 10:00 when it is already 11:00.
            if (calendar.getTimeInMillis() < currentTime) {
                DialogHelper.showMessage(this, getString(R.string.toast_invalid_date));
                return;
            }

            // The date is checked before any value is written, so a save rejected for a past date
            // leaves the kdd and changed as they were.
            viewModel.changed = true;
            viewModel.kdd.setComments(commentsText.getText().toString());
            viewModel.kdd.setName(nameText.getText().toString());
            viewModel.kdd.setLink(linkText.getText().toString());
            // Coordinates must be plain decimal text such as 40.4168; anything else throws into
            // the catch.
            viewModel.kdd.setLatitude(Double.parseDouble(latitudeText.getText().toString()));
            viewModel.kdd.setLongitude(Double.parseDouble(longitudeText.getText().toString()));

            if (!TextUtils.isEmpty(distanceText.getText())) {
                // Only whole numbers parse, so 12 is stored while 12.5 throws.
                viewModel.kdd.setDistance(Integer.parseInt(distanceText.getText().toString()));
            }

            if (!TextUtils.isEmpty(ascendText.getText())) {
                viewModel.kdd.setAscend(Integer.parseInt(ascendText.getText().toString()));
            }

            viewModel.kdd.setDatetime(calendar.getTimeInMillis());

            // The success message, the chat notice for this kdd's uuid and the button refresh run
            // only when the save returns true. When it returns false nothing is shown, but the kdd
            // and changed keep the new values.
            if (LocationRepository.getInstance().save(viewModel.kdd)) {
                DialogHelper.showMessage(this, getString(R.string.toast_success));
                final DatabaseHandler databaseHandler = DatabaseHandler.getInstance();
                final String regionName = getString(R.string.firestore_topic);
                final String uuid = viewModel.kdd.getUuid();
                databaseHandler.sendChatMessage(regionName, uuid);
                updateLinkViews();
            }
        } catch (final Exception ex) {
            ErrorReporter2.getInstance().recordException(ex);
            DialogHelper.showMessage(this, getString(R.string.rating_message) + ex);
        }
    }

    @Override
    public void onClick(View view) {
        // The picker is given the date view itself, which must be an EditText in the shown layout
        // or the cast throws.
        if (viewModel.kdd.isOwner(AuthHelper.getCurrentUserUid()) && view.getId() == R.id.date) {
            DatePickerFragment.newInstance((EditText) findViewById(R.id.date)).show(getSupportFragmentManager(), "datePicker");
        }

    }

    public void openWikiloc(View view) {
        // Any non-empty link is opened as it is; isSupportedLink is only applied in
        // updateLinkViews.
        if (!TextUtils.isEmpty(viewModel.kdd.getLink())) {
            ToastHelper.getInstance().playSound(getApplicationContext(), R.raw.click);
            final Uri link = Uri.parse(viewModel.kdd.getLink());
            // Create an Intent to open the URI in a browser
            final Intent linkIntent = new Intent(Intent.ACTION_VIEW, link);

            // Start the activity
            startActivity(linkIntent);
        }
    }

    public void openMaps(View view) {
        // The URI is the prefix followed by latitude, a comma and longitude, for example
        // 40.4,-3.7. It uses Double's own text, not coordinateFormat.
        final Uri location = Uri.parse(getString(R.string.geo_url_prefix) + viewModel.kdd.getLatitude() + "," +
                viewModel.kdd.getLongitude());

        final Intent intent = new Intent(Intent.ACTION_VIEW, location); // Create an Intent to open Google Maps with the coordinates

        // With the package fixed, startActivity throws ActivityNotFoundException when that app is
        // not installed, rather than falling back to another app.
        intent.setPackage("com.google.android.apps.maps"); // Ensure to specify the package name to open the app
        startActivity(intent); // Start the activity
    }


    /**
     * Updates the chat and link buttons; false if the link check failed and the link was cleared.
     */
    public final boolean updateLinkViews() {
        try {
            // The interest button needs a uuid because startChat does nothing without one.
            if (TextUtils.isEmpty(viewModel.kdd.getUuid())) {
                findViewById(R.id.interest_button).setVisibility(View.GONE);
            } else {
                findViewById(R.id.interest_button).setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(viewModel.kdd.getLink())) {
                findViewById(R.id.open_wikiloc_button).setVisibility(View.GONE);
            } else if (isSupportedLink()) {
                final Uri link = Uri.parse(viewModel.kdd.getLink());
                findViewById(R.id.open_wikiloc_button).setVisibility(View.VISIBLE);
            } else {
                DialogHelper.showMessage(this, getString(R.string.error_unsupported_link));
            }

            return true;
        } catch (Exception ex) {
            // Any exception, such as a missing view or a null link, hides the link button and
            // empties the kdd's link, and the false result makes saveWorkout refuse the save.
            findViewById(R.id.open_wikiloc_button).setVisibility(View.GONE);
            viewModel.kdd.setLink("");
            return false;
        }
    }


    public final boolean isSupportedLink() {
        // True only for https links to one of the listed route sites. The last three also need
        // their route word somewhere in the text, and all matching is plain substring, so a
        // strava.com link needs routes anywhere in it.
        return (viewModel.kdd.getLink().startsWith("https")
                && (viewModel.kdd.getLink().contains("wikiloc")
                || viewModel.kdd.getLink().contains("bikemap.net")
                || (viewModel.kdd.getLink().contains("strava.com") && viewModel.kdd.getLink().contains("routes"))
                || (viewModel.kdd.getLink().contains("connect.garmin.com") && viewModel.kdd.getLink().contains("course"))
                || (viewModel.kdd.getLink().contains("komoot") && viewModel.kdd.getLink().contains("tour"))));
    }

    public void openChat(View view) {
        // A null message opens the chat with no TAG_MESSAGE extra.
        startChat(null);
    }

    public void interest(View view) {
        final String text = getString(R.string.mmm);
        startChat(text);
    }

    public final void startChat(final String message) {
        // A kdd without a uuid does nothing. When a message is given, the extra carries the mmm
        // string itself rather than the argument.
        if (!TextUtils.isEmpty(viewModel.kdd.getUuid())) {
            ToastHelper.getInstance().playSound(getApplicationContext(), R.raw.click);
            final Intent intent = new Intent(getApplicationContext(), Activity_Chat.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("TAG_KDD", viewModel.kdd);
            if (!TextUtils.isEmpty(message)) {
                intent.putExtra("TAG_MESSAGE", getString(R.string.mmm));
            }
            startActivity(intent);
        }
    }

    /**
     * After the user's location was written (TaskCompleteDispatcher kind 5): the kdd takes the
     * updated location and goes back as RESULT_OK, the same way handleBackPress returns a change.
     */
    public final void finishWithResult() {
        viewModel.kdd.setLatitude(viewModel.location.getLatitude());
        viewModel.kdd.setLongitude(viewModel.location.getLongitude());
        viewModel.changed = true;
        handleBackPress();
    }
}
