/*
 * Lets the person using this screen view and edit one user's premium status. onCreate fills the
 * views from the static currentUser and currentPremium, the month handlers push the mister or
 * sponsor expiry forward, and save turns the radio buttons and date fields into values on
 * currentPremium plus a Spanish summary shown for confirmation. onCreate also starts a user lookup
 * with the USER extra, and fetchPremiumByUser reads that user's document from the premium
 * collection in Firestore. The statics persist between instances until handleBackPress clears
 * them.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.firestore.FirebaseFirestore;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.Premium;
import es.zalreto.xproject.model.User;

import java.util.Calendar;

import unnamed.ActionDispatcher;
import unnamed.ActivityBoxHelper;
import unnamed.DatabaseHandler;
import unnamed.DatePickerFragment;
import unnamed.DateUtils;
import unnamed.DialogClickListener2;
import unnamed.DialogHelper;
import unnamed.ErrorReporter;
import unnamed.ErrorReporter2;
import unnamed.FailureHandler2;
import unnamed.PremiumClickListener;
import unnamed.PremiumDao;
import unnamed.TaggedValue3;
import unnamed.TaskCompleteDispatcher;
import unnamed.TaskResultHandler2;
import unnamed.ToastHelper;

public class Activity_PremiumData extends BaseActivity implements View.OnClickListener {
    // Objetos
    public static Premium currentPremium;
    public TextView emailView;
    public TextView languageView;
    public TextView versionView;
    public RadioButton misterCheck;
    public RadioButton misterCheckAlt;
    public EditText misterDateField;
    public TextView nameView;
    /**
     * Shown before the user lookup starts and dismissed in the inner error path.
     */
    public TaggedValue3 progressHelper;
    public RadioButton premiumCheck;
    public TextView racerDateView;
    public RadioButton racerCheck;
    public RadioButton racerCheckAlt;
    public EditText sponsorDateField;
    public RadioButton sponsorCheck;
    public static User currentUser;

    // Variables
    public int selectedMonths;

    // Overrides
    @Override
    public final void handleBackPress() {
        // Clearing both statics makes the next opening start without leftover user or premium
        // data.
        currentPremium = null;
        currentUser = null;
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each date field opens the same picker fragment, bound to the field that was tapped;
        // other views are ignored.
        switch (v.getId()) {
            case R.id.et_sponsor_from_date:
                DatePickerFragment.newInstance(sponsorDateField).show(getSupportFragmentManager(), "datePicker");
                break;
            case R.id.et_mister_from_date:
                DatePickerFragment.newInstance(misterDateField).show(getSupportFragmentManager(), "datePicker");
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Two nested try blocks: the outer covers the layout and view lookup, the inner covers the
        // intent data and user loading and also reports its exception.
        try {
            setContentView(R.layout.activity_premium_data);
            sponsorDateField = findViewById(R.id.et_sponsor_from_date);
            misterDateField = findViewById(R.id.et_mister_from_date);
            racerDateView = findViewById(R.id.tv_racer_from_date);
            nameView = findViewById(R.id.tv_name);
            TextView userView = findViewById(R.id.tv_user);
            emailView = findViewById(R.id.tv_email);
            languageView = findViewById(R.id.tv_language);
            versionView = findViewById(R.id.tv_version);
            premiumCheck = findViewById(R.id.rb_premium);
            sponsorCheck = findViewById(R.id.rb_sponsor);
            misterCheck = findViewById(R.id.rb_mister);
            racerCheck = findViewById(R.id.rb_racer);
            racerCheckAlt = findViewById(R.id.rb_racer_alt);
            misterCheckAlt = findViewById(R.id.rb_mister_alt);
            racerCheck.setOnClickListener(new PremiumClickListener(this, 0));
            racerCheckAlt.setOnClickListener(new PremiumClickListener(this, 1));
            sponsorDateField.setOnClickListener(new PremiumClickListener(this, 2));
            misterDateField.setOnClickListener(new PremiumClickListener(this, 3));
            // Inicia views.
            setSupportActionBar(findViewById(R.id.toolbar_main));
            NavigationBarView navigation = findViewById(R.id.main_nav);
            navigation.setOnItemSelectedListener(new ActionDispatcher(this, 8));
            // Recoge nombre de usuario.
            try {
                // getExtras() is read without a null check, so a missing bundle throws into the
                // inner catch.
                String user = getIntent().getExtras().getString("USER");
                userView.setText(user);

                progressHelper = new TaggedValue3(this, 15);
                progressHelper.showDefaultProgress();

                // Recoge usuario
                if (currentUser != null) {
                    nameView.setText(currentUser.getName());
                    emailView.setText(currentUser.getGoogleEmail());
                    languageView.setText(currentUser.getLanguage());
                    versionView.setText(currentUser.getVersion());
                }
                if (currentPremium != null) {
                    if (currentPremium.getPremium()) {
                        premiumCheck.setChecked(true);
                    }
                    // The mister and racer buttons are checked only while their expiry lies in the
                    // future; an expiry of 0 counts as unset and leaves its date view empty.
                    misterCheck.setChecked(currentPremium.getExpirationMisterDate() > Calendar.getInstance().getTimeInMillis());
                    racerCheck.setChecked(currentPremium.getExpirationRacerDate() > Calendar.getInstance().getTimeInMillis());
                    if (currentPremium.getExpirationBeerDate() > 0) {
                        sponsorDateField.setText(DateUtils.formatDate("dd/MM/yy", currentPremium.getExpirationBeerDate()));
                    }
                    if (currentPremium.getExpirationMisterDate() > 0) {
                        misterDateField.setText(DateUtils.formatDate("dd/MM/yy", currentPremium.getExpirationMisterDate()));
                    }
                    if (currentPremium.getExpirationRacerDate() > 0) {
                        racerDateView.setText(DateUtils.formatDate("dd/MM/yy", currentPremium.getExpirationRacerDate()));
                    }
                } else {
                    // Without an existing premium a fresh one is created, so the month handlers
                    // and save have an object to update.
                    currentPremium = new Premium();
                }
                // The lookup hands its outcome to TaskResultHandler2 or FailureHandler2.
                DatabaseHandler.getInstance().readUser(user, new TaskResultHandler2(this, 3), null, new FailureHandler2(this, 1));
                hideSecondaryButtons();
            } catch (Exception e) {
                DialogHelper.showMessageDialog(this, getString(R.string.message_error));
                ErrorReporter2.getInstance().report(e);
                progressHelper.dismissProgress();
            }
        } catch (Exception e) {
            DialogHelper.showMessageDialog(this, getString(R.string.message_error));
        }
    }

    // Métodos - onClick
    public void mister12(View v) {
        // Each of these six handlers takes a View and forwards only a fixed month count.
        addMisterMonths(12);
    }

    public void mister3(View v) {
        addMisterMonths(3);
    }

    public void mister6(View v) {
        addMisterMonths(6);
    }

    public void premium12(View v) {
        addSponsorMonths(12);
    }

    public void premium3(View v) {
        addSponsorMonths(3);
    }

    public void premium6(View v) {
        addSponsorMonths(6);
    }

    public void save(View v) {
        // Writes the pending values onto currentPremium and builds a summary text; the confirm
        // dialog's listener handles what follows.
        String selectedPremium = premiumCheck.isChecked() ? "SI" : "NO";
        String selectedMister = misterCheck.isChecked() ? "SI" : "NO";
        String selectedRacer = racerCheck.isChecked() ? "SI" : "NO";
        // A checked racer button sets the racer expiry to DateUtils.todayCalendar(); an unchecked
        // one resets it to 0.
        if (racerCheck.isChecked()) {
            currentPremium.setExpirationRacerDate(DateUtils.todayCalendar().getTimeInMillis());
        } else {
            currentPremium.setExpirationRacerDate(0);
        }
        String data = "";
        if (!TextUtils.isEmpty(sponsorDateField.getText())) {
            // The field is parsed as dd/MM/yy, the same pattern this class uses to fill it.
            Calendar expirationDate = DateUtils.parseDate(sponsorDateField.getText().toString(), "dd/MM/yy");
            currentPremium.setExpirationBeerDate(expirationDate.getTimeInMillis());
            data = "Vamos a dar Patrocinador hasta "
                    + DateUtils.formatCalendar("yyyy/MM/dd", DateUtils.toCalendar(currentPremium.getExpirationBeerDate()))
                    + " al usuario " + currentUser.getName() + ". Premium es: " + selectedPremium + ". Racer es: " + selectedRacer;
        } else {
            data = "No hay fecha de Patrocinador para el usuario " + currentUser.getName() + ". Premium es: " + selectedPremium;
        }
        data = ErrorReporter.appendLine(data, "\n");
        if (!TextUtils.isEmpty(misterDateField.getText())) {
            Calendar expirationDate = DateUtils.parseDate(misterDateField.getText().toString(), "dd/MM/yy");
            currentPremium.setExpirationMisterDate(expirationDate.getTimeInMillis());
            data = data + "Vamos a dar Mister hasta "
                    + DateUtils.formatCalendar("yyyy/MM/dd", DateUtils.toCalendar(currentPremium.getExpirationMisterDate()))
                    + " al usuario " + currentUser.getName() + ". Mister es: " + selectedMister;
        } else {
            data = data + "No hay fecha de Mister para el usuario " + currentUser.getName() + ". mister es: " + selectedMister;
        }
        data = ErrorReporter.appendRacerStatus(data, "\nCorredor es: ", selectedRacer);
        // Runs after the summary is built: a later mister expiry raises the sponsor expiry to
        // match, so the sponsor period never ends first, though the message still shows the
        // entered date. Example: sponsor ending in one month and mister in three leaves both at
        // three months.
        if (currentPremium.getExpirationMisterDate() > currentPremium.getExpirationBeerDate()) {
            currentPremium.setExpirationBeerDate(currentPremium.getExpirationMisterDate());
        }
        currentPremium.setPremium(premiumCheck.isChecked());
        // No listener is passed for the negative button.
        DialogHelper.showConfirmDialog(this, data, new DialogClickListener2(this, 10), null);
    }

    /**
     * Reads the document named by the user from the premium collection and passes completion to
     * TaskCompleteDispatcher; the DAO's firestore field is cast to FirebaseFirestore, and an
     * exception while starting the request is reported, not thrown.
     */
    public final void fetchPremiumByUser(String user) {
        PremiumDao premiumDao = PremiumDao.getInstance();
        TaskCompleteDispatcher listener = new TaskCompleteDispatcher(this, 2);
        try {
            ActivityBoxHelper.logDebug("FirestorePremiumDAO", "getBeersByUser");
            ((FirebaseFirestore) premiumDao.firestore).collection("premium").document(user).get().addOnCompleteListener(listener);
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    /**
     * Extends the mister expiry by whole months; an expiry already past, or 0, is first moved to
     * now, so months never add onto an expired date. Example: ten days left plus 3 months ends ten
     * days after three months from now, while an expired date plus 3 ends three months from now.
     * Calendar.add clamps the day, so the 31st plus one month lands on the last day of a shorter
     * month.
     */
    public final void addMisterMonths(int months) {
        ToastHelper.getInstance().showToast(this, R.raw.premium_data_toast);

        selectedMonths = months;
        Calendar todayCalendar = Calendar.getInstance();

        if (currentPremium.getExpirationMisterDate() < todayCalendar.getTimeInMillis()) {
            currentPremium.setExpirationMisterDate(todayCalendar.getTimeInMillis());
        }
        Calendar dateToUpdate = DateUtils.toCalendar(currentPremium.getExpirationMisterDate());
        dateToUpdate.add(Calendar.MONTH, months);
        currentPremium.setExpirationMisterDate(dateToUpdate.getTimeInMillis());
        // Only the field and currentPremium change here; the dialog asks the user to press Save to
        // confirm.
        misterDateField.setText(DateUtils.formatDate("dd/MM/yy", currentPremium.getExpirationMisterDate()));
        DialogHelper.showMessageDialog(this, "Mister " + months + ". Mister hasta  " + misterDateField
                .getText() + ". Pulsa Guardar para confirmar.");
    }

    /**
     * Same steps as addMisterMonths, applied to the sponsor expiry and its date field.
     */
    public final void addSponsorMonths(int months) {
        ToastHelper.getInstance().showToast(this, R.raw.premium_data_toast);

        selectedMonths = months;
        Calendar todayCalendar = Calendar.getInstance();
        if (currentPremium.getExpirationBeerDate() < todayCalendar.getTimeInMillis()) {
            currentPremium.setExpirationBeerDate(todayCalendar.getTimeInMillis());
        }
        Calendar dateToUpdate = DateUtils.toCalendar(currentPremium.getExpirationBeerDate());
        dateToUpdate.add(Calendar.MONTH, months);
        currentPremium.setExpirationBeerDate(dateToUpdate.getTimeInMillis());
        sponsorDateField.setText(DateUtils.formatDate("dd/MM/yy", currentPremium.getExpirationBeerDate()));
        DialogHelper.showMessageDialog(this, "Patro " + months + ". Premium hasta  " + sponsorDateField.getText() + ". Pulsa Guardar para confirmar.");
    }
}
