/*
 * Coach profile editor: onCreate binds every input to a field and obtains the CoachViewModel. If
 * the view model's location is still empty, it shows a loading dialog and asks LocationRepository
 * for the entry of the stored user uuid. populateFields copies viewModel.location into the inputs.
 * saveCoach, triggered by the publish menu item, copies the inputs back into the same object
 * before FirestoreDao writes it. Keeping the loaded location in the view model lets a recreated
 * activity skip the fetch and refill the form at once.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.navigation.NavigationBarView;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import es.zalreto.xproject.R;
import es.zalreto.xproject.preferences.PreferencesHelper;

import unnamed.ActionDispatcher;
import unnamed.ToastHelper;
import unnamed.FirestoreDao;
import unnamed.DialogHelper;
import unnamed.CoachViewModel;
import unnamed.ActionClickListener2;
import unnamed.LocationRepository;
import unnamed.DateUtils;
import unnamed.CheckedChangeListener;
import unnamed.ErrorReporter2;
import unnamed.TaskCompleteDispatcher;
import unnamed.TaggedValue3;

public class Activity_Coach extends BaseActivity {

    public EditText nameField;

    public TextView cityView;

    public EditText emailField;

    public EditText webField;

    public EditText facebookField;

    public EditText instagramField;

    public SwitchCompat availableSwitch;

    public SwitchCompat qualifiedSwitch;

    public EditText qualificationField;

    public SwitchCompat swimSwitch;

    public SwitchCompat runSwitch;

    public SwitchCompat cyclingSwitch;

    public SwitchCompat triSwitch;

    public SwitchCompat nutritionSwitch;

    public EditText othersField;

    /**
     * Progress dialog shown here while the profile loads and passed to updateCoach when saving.
     */
    public TaggedValue3 loadingDialog;
    /**
     * Holds the loaded location; a ViewModel outlives activity recreation, which is what the null
     * check in onCreate relies on.
     */
    public CoachViewModel viewModel;

    @Override
    public final void handleBackPress() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.mainToolbar);
        setSupportActionBar(myToolbar);

        setTitle(R.string.vin_coach_title);

        try {
            ViewModelProvider provider = new ViewModelProvider(
                    this.getViewModelStore(),
                    this.getDefaultViewModelProviderFactory(),
                    this.getDefaultViewModelCreationExtras()
            );
            KClass modelClass = Reflection.getOrCreateKotlinClass(CoachViewModel.class);
            String canonicalName = modelClass.getQualifiedName();
            // getQualifiedName is null for local and anonymous classes, which could not give a
            // stable key.
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            // The key matches the one ViewModelProvider uses for a plain get(Class), so an
            // instance already stored for this activity is returned instead of a second one being
            // created.
            viewModel = (CoachViewModel) (provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass));

            loadingDialog = new TaggedValue3(this, 30);

            nameField = (EditText) findViewById(R.id.nameEditText);

            cityView = (TextView) findViewById(R.id.city);

            emailField = (EditText) findViewById(R.id.emailEditText);

            webField = (EditText) findViewById(R.id.webEditText);

            facebookField = (EditText) findViewById(R.id.facebookEditText);

            instagramField = (EditText) findViewById(R.id.instagramEditText);

            availableSwitch = (SwitchCompat) findViewById(R.id.activity_acme_tab1_SwitchCompat);

            qualifiedSwitch = (SwitchCompat) findViewById(R.id.qualification_SwitchCompat);

            qualificationField = (EditText) findViewById(R.id.qualification);

            swimSwitch = (SwitchCompat) findViewById(R.id.swimCompat);

            runSwitch = (SwitchCompat) findViewById(R.id.runCompat);

            cyclingSwitch = (SwitchCompat) findViewById(R.id.cyclingSwitch);

            triSwitch = (SwitchCompat) findViewById(R.id.triCompat);

            nutritionSwitch = (SwitchCompat) findViewById(R.id.nutritionCompat);

            othersField = (EditText) findViewById(R.id.othersEditText);

            TextView txtMister = (TextView) findViewById(R.id.txtMister);

            // Listener to show/hide qualification field
            qualifiedSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));

            Button btnMister = (Button) findViewById(R.id.btnMister);
            // Mister users get a centered line with their expiration date as yyyy/MM/dd and no
            // button; other users get the button wired to ActionClickListener2.
            if (PreferencesHelper.getInstance().isMister()) {
                // if user is Mister -> display expiration date
                btnMister.setVisibility(View.GONE);
                txtMister.setGravity(Gravity.CENTER);
                String val = DateUtils.format("yyyy/MM/dd", DateUtils.fromMillis(PreferencesHelper.getInstance().getExpirationMisterDate()));
                txtMister.setText(getString(R.string.txt_mister_activation, val));
            } else {  //shows Mister button if user is not mister
                btnMister.setVisibility(View.VISIBLE);
                btnMister.setOnClickListener(new ActionClickListener2(this, 1));
            }

            NavigationBarView navigation = findViewById(R.id.bmbNavigation);
            navigation.setOnItemSelectedListener(new ActionDispatcher(this, 8));

            // A null location means nothing is loaded yet in this view model; a non-null one was
            // kept from an earlier instance and goes straight to the form.
            if (viewModel.location == null) {
                loadingDialog.showDefaultProgress();
                // getUuid from preferences selects the entry; the result goes to
                // TaskCompleteDispatcher together with this activity.
                LocationRepository.getInstance().loadByUuid(PreferencesHelper.getInstance().getUuid(), new TaskCompleteDispatcher(this, 0));
            } else {
                populateFields();
            }
            initAdBanner();

            setupReviewPrompt();
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_coach, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        ToastHelper.getInstance().show(getApplicationContext(), R.raw.main_toast);

        // The toast resource above is shown for every menu item, not only publish.
        switch (item.getItemId()) {
            case R.id.action_acme_publish:
                saveCoach();
                break;
            default:
                break;
        }
        // Returns the superclass result rather than true, so items other than publish still reach
        // the superclass handling.
        return super.onOptionsItemSelected(item);
    }

    public final void populateFields() {
        // Does nothing until the location is loaded, so an early call leaves the form untouched.
        if (viewModel.location != null) {
            nameField.setText(viewModel.location.getName());
            emailField.setText(viewModel.location.getEmail());
            cityView.setText(viewModel.location.getCity());
            webField.setText(viewModel.location.getWeb());
            facebookField.setText(viewModel.location.getFacebook());
            instagramField.setText(viewModel.location.getInstagram());
            availableSwitch.setChecked(viewModel.location.isAvalaible());

            qualificationField.setText(viewModel.location.getQualification());
            // The switch follows the text: any non-empty qualification turns it on. The listener
            // from onCreate is already attached, so setChecked fires it whenever the state
            // changes.
            qualifiedSwitch.setChecked(!TextUtils.isEmpty(viewModel.location.getQualification()));

            swimSwitch.setChecked(viewModel.location.isSwim());
            runSwitch.setChecked(viewModel.location.isRun());
            cyclingSwitch.setChecked(viewModel.location.isCycling());
            triSwitch.setChecked(viewModel.location.isTri());
            nutritionSwitch.setChecked(viewModel.location.isNutrition());

            othersField.setText(viewModel.location.getOthers());
            // Visibility is set here explicitly, whatever the listener did; INVISIBLE keeps the
            // field's space in the layout, unlike GONE.
            if (qualifiedSwitch.isChecked()) {
                qualificationField.setVisibility(View.VISIBLE);
            } else {
                qualificationField.setText("");
                qualificationField.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public final void onPrimaryAction() {
        finish();
    }

    public final void saveCoach() {
        try {
            // If the profile has not loaded, location is null and this first setter throws, ending
            // in the generic catch with the exception text appended to the message.
            viewModel.location.setInstagram(instagramField.getText().toString());
            viewModel.location.setFacebook(facebookField.getText().toString());
            viewModel.location.setWeb(webField.getText().toString());
            // City is read from a TextView, not an EditText, and is written back as displayed.
            viewModel.location.setCity(cityView.getText().toString());
            viewModel.location.setOthers(othersField.getText().toString());
            viewModel.location.setAvalaible(availableSwitch.isChecked());
            viewModel.location.setRun(runSwitch.isChecked());
            viewModel.location.setTri(triSwitch.isChecked());
            viewModel.location.setSwim(swimSwitch.isChecked());
            viewModel.location.setCycling(cyclingSwitch.isChecked());
            viewModel.location.setEmail(emailField.getText().toString());
            viewModel.location.setNutrition(nutritionSwitch.isChecked());
            // With the switch off, any typed qualification is discarded and an empty string is
            // saved, matching how populateFields reads an empty value as switch off.
            if (qualifiedSwitch.isChecked()) {
                viewModel.location.setQualification(qualificationField.getText().toString());
            } else {
                viewModel.location.setQualification("");
            }
            viewModel.location.setName(nameField.getText().toString());

            // Hands the loading dialog to the DAO along with the edited location.
            FirestoreDao.getCoachInstance().updateCoach(loadingDialog, viewModel.location);

        } catch (NumberFormatException e) {
            // NumberFormatException gets the fill-all-fields prompt; every other exception shows
            // the generic error plus the exception text and is reported.
            DialogHelper.showMessage(this, getString(R.string.acme_just_fill_all));
        } catch (Exception e) {
            DialogHelper.showMessage(this, getString(R.string.smth_went_wrong) + e);
            ErrorReporter2.getInstance().report(e);
        }
    }

    /** Default id of this screen (CheckedChangeListener reads it before handling a switch). */
    public static final int DEFAULT_ID = 0;
}
