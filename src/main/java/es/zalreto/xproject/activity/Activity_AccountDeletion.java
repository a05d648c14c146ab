/*
 * Sets up the account-deletion screen, with a toolbar and a switch. When the user already has a
 * positive deletion date, the switch starts on, the deletion section is shown and the formatted
 * date is printed. Later toggles go to a SettingsToggleListener that holds the date view. If setup
 * throws, the error is logged and the listener is still attached, as long as the switch and the
 * user exist.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import unnamed.SettingsToggleListener;
import unnamed.DateUtils;
import es.zalreto.xproject.R;

public class Activity_AccountDeletion extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_deletion);

        try {
            Toolbar toolbar = findViewById(R.id.toolbar_top);
            setSupportActionBar(toolbar);
            setTitle(R.string.delete);

            SwitchCompat switchCompat = findViewById(R.id.switch1);
            TextView textView = findViewById(R.id.dateDeletion);

            // A deletion date of zero or less means none is set, so the switch stays off and the
            // deletion layout keeps the visibility its layout file gives it.
            if(user.getDeletionDate() > 0){
                switchCompat.setChecked(true);
                setVisibilityById(R.id.deletionLayout, View.VISIBLE);
                textView.setText(DateUtils.formatDate(user.getDeletionDate()));
            }

            switchCompat.setOnCheckedChangeListener(new SettingsToggleListener(this, textView, DEFAULT_FLAG));

        } catch (Exception e) {
            Log.e("Activity_AccountDeletion", "Screen setup failed", e);
            // This is the fallback after a failure. Toggling still works, but the initial checked
            // state and the date may not have been applied.
            SwitchCompat switchCompat = findViewById(R.id.switch1);
            if (switchCompat != null && user != null) {
                switchCompat.setOnCheckedChangeListener(new SettingsToggleListener(this, (TextView) findViewById(R.id.dateDeletion), DEFAULT_FLAG));
            }
        }
    }
}
