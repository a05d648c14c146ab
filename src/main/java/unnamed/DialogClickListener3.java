/*
 * Dialog click listener that serves two dialogs. The constructor used sets kind, and kind picks
 * the branch. Kind 0 validates a location form on Activity_Maps. It copies the form values and the
 * user's switch states into the shared static Activity_Maps.myLocation, saves the user through
 * DatabaseHandler and LocationRepository, then redraws the map markers. Kind 1 reads workout
 * minutes, TSS and comments into static fields of Activity_WorkoutFilter, puts them in the result
 * intent and finishes that activity. The context, extra and host fields are loosely typed and cast
 * back in onClick, so each listener works only with the arguments its own constructor stored.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.widget.EditText;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Maps;
import es.zalreto.xproject.activity.Activity_WorkoutFilter;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.model.VinLocation;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Calendar;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    /**
     * 0 for the map location form, 1 for the workout filter form. onClick sends every value other
     * than 0 to the workout branch.
     */
    public final int kind;
    public final EditText firstField;
    public final EditText secondField;
    public final EditText thirdField;
    /**
     * Holds the Activity_Maps for kind 0 and the result Intent for kind 1.
     */
    public final Object context;
    /**
     * Holds the email EditText for kind 0 and the WorkoutCategory for kind 1.
     */
    public final Object extra;
    /**
     * Holds the threshold EditText for kind 0 and the Activity_WorkoutFilter for kind 1. Both a
     * View and an Activity implement KeyEvent.Callback, so one field can hold either.
     */
    public final KeyEvent.Callback host;

    public DialogClickListener3(Activity_Maps activity_Maps, EditText firstField, EditText secondField, EditText thirdField, EditText emailField, EditText thresholdField) {
        this.kind = 0;
        this.context = activity_Maps;
        this.firstField = firstField;
        this.secondField = secondField;
        this.thirdField = thirdField;
        this.extra = emailField;
        this.host = thresholdField;
    }

    public DialogClickListener3(EditText firstField, EditText secondField, EditText thirdField, Intent intent, WorkoutCategory workoutCategory, Activity_WorkoutFilter activity_WorkoutFilter) {
        this.kind = 1;
        this.firstField = firstField;
        this.secondField = secondField;
        this.thirdField = thirdField;
        this.context = intent;
        this.extra = workoutCategory;
        this.host = activity_WorkoutFilter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        KeyEvent.Callback host = this.host;
        Object extra = this.extra;
        Object context = this.context;
        EditText thirdField = this.thirdField;
        EditText secondField = this.secondField;
        EditText firstField = this.firstField;
        switch (this.kind) {
            case 0: {
                EditText emailField = (EditText) extra;
                EditText thresholdField = (EditText) host;
                Activity_Maps maps = (Activity_Maps) context;
                // Every break out of this labelled block goes to the error toast after it. Only a
                // form that passes every check falls through to the save path.
                invalid: {
                    try {
                        // Text that is not a number throws NumberFormatException. The catch below
                        // turns that into the invalid path.
                        double latitude = Double.parseDouble(firstField.getText().toString());
                        double longitude = Double.parseDouble(secondField.getText().toString());
                        // The bounds are inclusive: latitude 90 and longitude -180 pass, while
                        // latitude 95 fails. The name must be non-empty and must not be exactly
                        // "Vin".
                        if (latitude < -90.0 || latitude > 90.0 || longitude < -180.0
                                || longitude > 180.0 || TextUtils.isEmpty(thirdField.getText())
                                || "Vin".equals(thirdField.getText().toString())) {
                            break invalid;
                        }
                        // This parse only checks that the threshold is an integer and discards the
                        // result. The value is parsed again when it is stored below.
                        Integer.parseInt(thresholdField.getText().toString());
                        // The email is optional. An empty field passes, while a non-empty one must
                        // match Patterns.EMAIL_ADDRESS.
                        if (!TextUtils.isEmpty(emailField.getText())) {
                            Editable email = emailField.getText();
                            if (TextUtils.isEmpty(email)) {
                                break invalid;
                            }
                            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                                break invalid;
                            }
                        }
                    } catch (Exception e) {
                        break invalid;
                    }
                    maps.user.setMapsAlertThreshold(Integer.parseInt(thresholdField.getText().toString()));
                    // myLocation is static and shared by every use of this listener. It is created
                    // once with the uuid and the badge flags from preferences, so later clicks
                    // reuse those badge flags without reading them again.
                    if (Activity_Maps.myLocation == null) {
                        (Activity_Maps.myLocation = new VinLocation()).setUuid(maps.user.getUuid());
                        Activity_Maps.myLocation.setSupporter(PreferencesHelper.getInstance().isSupporter());
                        Activity_Maps.myLocation.setMister(PreferencesHelper.getInstance().isMister());
                        Activity_Maps.myLocation.setRacer(PreferencesHelper.getInstance().isRacer());
                    }
                    // The switch states are copied from maps.user on every confirm.
                    // SettingsToggleListener sets those states on maps.user as the switches
                    // change.
                    Activity_Maps.myLocation.setMapsAlertThreshold(maps.user.getMapsAlertThreshold());
                    Activity_Maps.myLocation.setMapsAlert(maps.user.isMapsAlert());
                    Activity_Maps.myLocation.setDenyNotification(maps.user.isDenyNotification());
                    Activity_Maps.myLocation.setShareDistance(maps.user.isShareDistance());
                    Activity_Maps.myLocation.setShareEmail(maps.user.isShareEmail());
                    Activity_Maps.myLocation.setEmail(emailField.getText().toString());
                    Activity_Maps.myLocation.setName(thirdField.getText().toString());
                    Activity_Maps.myLocation.setLatitude(Double.parseDouble(firstField.getText().toString()));
                    Activity_Maps.myLocation.setLongitude(Double.parseDouble(secondField.getText().toString()));
                    Activity_Maps.myLocation.setTimestamp(Calendar.getInstance().getTimeInMillis());
                    // The point (0, 0) is treated as having no position. For example, entering 0
                    // and 0 asks for a forced location update if location is available, shows a
                    // toast and returns without saving. Latitude 0 with longitude 5 is saved
                    // normally.
                    if (Activity_Maps.myLocation.getLatitude() == 0.0 && Activity_Maps.myLocation.getLongitude() == 0.0) {
                        if (LocationHandler.checkLocationAvailable(maps, true)) {
                            LocationHandler helper = new LocationHandler(maps);
                            helper.forceUpdate = true;
                        }
                        DialogHelper.showToast(maps, maps.getString(R.string.dialog_click_listener3_toast_38e));
                        return;
                    }
                    LocationRepository dao = LocationRepository.getInstance();
                    VinLocation location = Activity_Maps.myLocation;
                    try {
                        ActivityBoxHelper.logDebug("FirestoreLocationDAO", "updateUserData");
                        // The user's coordinates are set from myLocation before both saves, so
                        // readUser's listener and updateUser both see the new position.
                        User user = maps.user; // the user the form shows and its switches set
                        user.setLatitude(location.getLatitude());
                        user.setLongitude(location.getLongitude());
                        DatabaseHandler repository = DatabaseHandler.getInstance();
                        repository.readUser(user.getUuid(), new UserUpdateListener(repository, user, 14), null, null);
                        dao.updateUser(user);
                    } catch (Exception e) {
                        ErrorLogger.logFailure(e, e, "ERROR: ", "FirestoreLocationDAO");
                        DialogHelper.showToast(maps, "No se ha podido actualizar el registro de localizaciones");
                        return;
                    }
                    // The previous own-marker is removed first. With deny-notification on, no new
                    // marker is added, so the user's own position disappears from the map.
                    Marker marker = maps.myMarker;
                    if (marker != null) {
                        marker.remove();
                    }
                    if (!maps.user.isDenyNotification()) {
                        // The coordinates are passed through roundCoordinate before display. The
                        // badge flags come from myLocation, not from the user.
                        maps.myMarker = maps.addMarker(maps.createMarkerOptions(new LatLng(Activity_Maps.roundCoordinate(maps.user.getLatitude()),
                                Activity_Maps.roundCoordinate(maps.user.getLongitude())), maps.user.getName(),
                                Activity_Maps.myLocation.isSupporter(), Activity_Maps.myLocation.isMister(),
                                Activity_Maps.myLocation.isRacer()));
                    }
                    maps.reloadMarkers();
                    // Map alerts are reloaded only when the alert switch is on.
                    if (maps.user.isMapsAlert()) {
                        LocationRepository.getInstance().loadMapAlerts();
                    }
                    DialogHelper.showToast(maps, maps.getString(R.string.speed4_power_message));
                    return;
                }
                // Reached only through a break out of the invalid block.
                DialogHelper.showToast(maps, maps.getString(R.string.plan_filter_error));
                return;
            }
            default: {
                Intent intent = (Intent) context;
                WorkoutCategory type = (WorkoutCategory) extra;
                Activity_WorkoutFilter filter = (Activity_WorkoutFilter) host;
                try {
                    // Minutes and TSS are both required, and comments are optional. If either
                    // required field is empty, only a toast is shown and the activity stays open.
                    if (!TextUtils.isEmpty(firstField.getText().toString()) && !TextUtils.isEmpty(secondField.getText().toString())) {
                        // The minutes value is stored before TSS is parsed. If TSS then fails to
                        // parse, workoutMinutes has already changed while the catch shows the
                        // error.
                        Activity_WorkoutFilter.workoutMinutes = Long.parseLong(firstField.getText().toString());
                        Activity_WorkoutFilter.workoutTss = Integer.parseInt(secondField.getText().toString());
                        Activity_WorkoutFilter.workoutComments = thirdField.getText().toString();
                        // The minutes are sent as seconds, so 45 minutes becomes 2700.
                        intent.putExtra("WORKOUT_TIME", Activity_WorkoutFilter.workoutMinutes * 60L);
                        intent.putExtra("WORKOUT_TSS", Activity_WorkoutFilter.workoutTss);
                        // With empty comments, the Z2 category still sends "Z2" as its comment.
                        // Every other category sends no comments extra at all.
                        if (!TextUtils.isEmpty(Activity_WorkoutFilter.workoutComments)) {
                            intent.putExtra("WORKOUT_COMMENTS", Activity_WorkoutFilter.workoutComments);
                        } else {
                            if (WorkoutCategory.Z2.equals(type)) {
                                intent.putExtra("WORKOUT_COMMENTS", "Z2");
                            }
                        }
                        // The result must be set before finish so that the calling activity
                        // receives the extras.
                        filter.setResult(Activity.RESULT_OK, intent);
                        filter.finish();
                    } else {
                        DialogHelper.showToast(filter, filter.getString(R.string.dialog_click_listener3_toast));
                    }
                } catch (Exception e) {
                    // The exception's text is appended to the error message shown to the user.
                    DialogHelper.showToast(filter, filter.getString(R.string.main_error_dialog) + e);
                }
                return;
            }
        }
    }
}
