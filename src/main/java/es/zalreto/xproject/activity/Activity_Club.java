/*
 * Club screen: two text boxes send a translator offer or a suggestion through DatabaseHandler, a
 * third action opens Activity_Beer, and onCreate shows or hides tabs from the premium and beer
 * flags in preferences. Each send action reads its box and stops with a prompt when it is empty.
 * Otherwise it writes the message, shows a toast if the write succeeded, opens a dialog holding
 * the same text and clears the box. The tabs are set only in onCreate, so onDataChanged rebuilds
 * the whole activity through reload to make a change in those flags visible.
 */
package es.zalreto.xproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.navigation.NavigationBarView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Calendar;

import unnamed.ActionDispatcher;
import unnamed.DrawableUtils;
import unnamed.ToastHelper;
import unnamed.DialogHelper;
import unnamed.DatabaseHandler;
import unnamed.WorkoutUtils;
import unnamed.DateUtils;
import unnamed.DialogClickAction;
import unnamed.ErrorReporter2;

public class Activity_Club extends BaseActivity {
    public void vinTranslator(View view) {
        EditText editText = (EditText) findViewById(R.id.activity_club_translator);

        ToastHelper.getInstance().show(this, R.raw.main_toast);

        // The same getText() result is read again below for the write and the dialog; an empty box
        // never reaches DatabaseHandler.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            // addVinMessage returns whether the write was accepted; the message goes under the
            // "vin/translators" path with the translator title string as the second argument.
            boolean sendOk = DatabaseHandler.getInstance().addVinMessage("vin/translators", getString(R.string.activity_club_translator), editText.getText().toString());
            if (sendOk) {
                DialogHelper.showToast(this, getString(R.string.message_sent), Toast.LENGTH_SHORT);
            }
            String myLoquendo = getString(R.string.loquendo);
            // The dialog is built whether or not the write succeeded, and it captures the text
            // before the box is cleared on the next line; swapping those two lines would hand an
            // empty string to DialogClickAction.
            DialogHelper.showDialog(this, getString(R.string.message), new DialogClickAction(this, myLoquendo, editText.getText().toString(), myLoquendo, 0), null);
            editText.setText("");

        } else {
            DialogHelper.showMessage(this, getString(R.string.complete_fields));
        }
    }

    public void vinColaborator(View view) {
        EditText editText = (EditText) findViewById(R.id.activity_club_suggestion);

        ToastHelper.getInstance().show(this, R.raw.main_toast);

        if (!TextUtils.isEmpty(editText.getText().toString())) {

            // Same flow as vinTranslator but under "vin/suggests", and the dialog below gets the
            // club_dialog_click_action string as its first text instead of the loquendo string.
            boolean sendOk = DatabaseHandler.getInstance().addVinMessage("vin/suggests", getString(R.string.activity_club_suggest), editText.getText().toString());
            if (sendOk) {
                DialogHelper.showToast(this, getString(R.string.message_sent), Toast.LENGTH_SHORT);
            }
            String myLoquendo = getString(R.string.loquendo);
            DialogHelper.showDialog(this, getString(R.string.message), new DialogClickAction(this, getString(R.string.club_dialog_click_action), editText.getText().toString(), myLoquendo, 0), null);
            editText.setText("");
        } else {
            DialogHelper.showMessage(this, getString(R.string.complete_fields));
        }
    }

    public void vinSupporter(View view) {
        ToastHelper.getInstance().show(this, R.raw.main_toast);
        Intent activity_beer = new Intent(this, Activity_Beer.class);
        activity_beer.putExtra("CALLER_ACTIVITY", 7);
        startActivity(activity_beer);
        // finish() removes this screen from the back stack, so leaving Activity_Beer does not
        // return here.
        finish();
    }

    @Override
    public final void showHelp() {
        DialogHelper.showHelp(this, new String[]{getString(R.string.club_text), getString(R.string.club_text_d1)});
    }

    @Override
    public final void onDataChanged() {
        // Passing false rebuilds the screen with no transition, so the tab change looks like a
        // refresh in place.
        reload(false);
    }

    /**
     * Builds the screen again from its own intent, so the tabs follow the current premium and beer
     * state; without animation the swap is not seen.
     */
    public final void reload(boolean animate) {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
        if (!animate) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_club);

            Toolbar myToolbar = (Toolbar) findViewById(R.id.mainToolbar);
            setSupportActionBar(myToolbar);

            // Only premium or beer users get a custom bar background: the black theme takes its
            // drawable from DrawableUtils, and any other theme uses the black_background resource.
            if (preferences.isPremiumOrBeer()) {
                if (getSupportActionBar() != null) { //bar exists here
                    if (preferences.isBlackTheme()) {
                        getSupportActionBar().setBackgroundDrawable(DrawableUtils.getBackground(this));
                    } else {
                        getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.black_background));
                    }
                }
            }

            NavigationBarView navigation = findViewById(R.id.bmbNavigation);
            navigation.setSelectedItemId(R.id.club);
            navigation.setOnItemSelectedListener(new ActionDispatcher(this, 8));

            // Tab 4 needs the beer flag alone, while tab 5 below is shown for premium or beer.
            if (preferences.isBeer()) {
                findViewById(R.id.club_tab4_title).setVisibility(View.VISIBLE);
                findViewById(R.id.club_tab4).setVisibility(View.VISIBLE);
            }

            if (preferences.isPremiumOrBeer()) {
                findViewById(R.id.club_tab5).setVisibility(View.VISIBLE);
                // isPremium is tested first, so a user who is both premium and beer sees no
                // validity date; only users who are beer but not premium get the expiration line.
                if (preferences.isPremium()) {
                    findViewById(R.id.txtValidity).setVisibility(View.GONE);
                } else {
                    // Shows date
                    TextView txtValidity = (TextView) findViewById(R.id.txtValidity);
                    // expirationDate from PremiumDate
                    long date = PreferencesHelper.getInstance().getExpirationBeerDate();
                    // The stored expiration is in epoch milliseconds; a Calendar wraps it for
                    // DateUtils.formatDate, and that text fills the beer_title_expiration format.
                    Calendar purchaseTime = Calendar.getInstance();
                    purchaseTime.setTimeInMillis(date);

                    txtValidity.setText(this.getString(R.string.beer_title_expiration, DateUtils.formatDate(purchaseTime)));
                }
            } else {
                findViewById(R.id.club_tab5).setVisibility(View.GONE);
            }


            WorkoutUtils.create(this).showLoadingOnUiThread();
            initAdBanner();

            setupReviewPrompt();
        } catch (Exception e) {
            // Any failure during setup is reported and swallowed, so the screen stays open with
            // whatever was built up to that point.
            ErrorReporter2.getInstance().report(e);
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_club, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_share:
                // The chooser intent carries the check_this_app subject and the share_body text;
                // the text/html type decides which apps the chooser lists.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/html");
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.check_this_app));
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_body));
                startActivity(Intent.createChooser(share, getString(R.string.action_share)));
                break;

            default:
                break;
        }
        // Returns true for every item, including ones not handled above, so no item falls through
        // to the superclass.
        return true;
    }

    /** Mode this screen starts in (DialogClickAction reads it before composing the club e-mail). */
    public static final int DEFAULT_MODE = 0;
}
