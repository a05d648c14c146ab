/*
 * Handles the completion of a document read for the maps activity by filling four EditTexts. When
 * the read succeeds and the document exists, it is mapped to VinLocation, and its latitude and
 * longitude, formatted by NumberFormats.coordinateFormat, are copied in along with its name and
 * email. When the read fails or the document is missing, the Firestore error text is shown and the
 * activity user's name and Google email are filled in, leaving the coordinate fields as they were.
 */
package unnamed;

import android.app.AlertDialog;
import android.widget.EditText;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Maps;
import es.zalreto.xproject.model.VinLocation;

import java.util.ArrayList;

/**
 * Fills the location dialog from a looked-up document. On every outcome the progress is closed and
 * the dialog shown.
 */
public final class LocationLookupListener implements OnCompleteListener {
    public final Activity_Maps activity;
    public final EditText latitudeField;
    public final EditText longitudeField;
    public final EditText nameField;
    public final EditText emailField;
    public final TaggedValue3 callback;
    public final AlertDialog dialog;

    public LocationLookupListener(Activity_Maps activity, EditText lat, EditText lng, EditText name, EditText email, TaggedValue3 callback, AlertDialog dialog) {
        this.activity = activity;
        this.latitudeField = lat;
        this.longitudeField = lng;
        this.nameField = name;
        this.emailField = email;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onComplete(Task el) {
        ArrayList locations = Activity_Maps.locations;
        Activity_Maps activity = this.activity;

        if(el.isSuccessful()) {
            DocumentSnapshot snapshot = (DocumentSnapshot)el.getResult();
            if(snapshot.exists()) {
                VinLocation oldLocation = (VinLocation)snapshot.toObject(VinLocation.class);
                // If the document exists but toObject yields null, no field changes and no error
                // is shown.
                if(oldLocation != null) {
                    this.latitudeField.setText(NumberFormats.coordinateFormat.format(oldLocation.getLatitude()));
                    this.longitudeField.setText(NumberFormats.coordinateFormat.format(oldLocation.getLongitude()));
                    this.nameField.setText(oldLocation.getName());
                    this.emailField.setText(oldLocation.getEmail());
                }
            } else {
                // A missing document is handled the same way as a failed task.
                DialogHelper.showError(activity, activity.getString(R.string.text_firestore_error));
                this.nameField.setText(activity.user.getName());
                this.emailField.setText(activity.user.getGoogleEmail());
            }
        } else {
            // getResult is not touched on this path, because on a failed Task it throws.
            DialogHelper.showError(activity, activity.getString(R.string.text_firestore_error));
            this.nameField.setText(activity.user.getName());
            this.emailField.setText(activity.user.getGoogleEmail());
        }

        // Runs on every path: the progress indicator closes and the dialog opens after the lookup.
        this.callback.dismissProgress();
        DialogHelper.showDialog(this.dialog);
    }
}
