/*
 * Shows a user-data screen for one location passed in by the caller. After confirming an active
 * user, it resolves a retained UserDialogViewModel and takes the location from the launching
 * Intent on first creation. It then fills the nickname label and message hint from that location's
 * name. The ViewModel keeps the location across recreation, so the Intent is only read while the
 * ViewModel holds none. Back press closes the screen with RESULT_OK.
 */
package es.zalreto.xproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import es.zalreto.xproject.R;
import es.zalreto.xproject.preferences.PreferencesHelper;

import unnamed.ActionDispatcher;
import unnamed.ActionClickListener2;
import unnamed.AuthHelper;
import unnamed.DrawableUtils;
import unnamed.UserDialogViewModel;
import unnamed.WorkoutUtils;

public class Activity_UserDialog extends BaseActivity {
    public UserDialogViewModel viewModel;
    public EditText hintEdit;

    @Override
    public final void handleBackPress() {
        // The caller gets RESULT_OK with an Intent that carries no extras whenever the user backs
        // out of this screen.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //verificamos usuario activo
        if (!AuthHelper.checkUserActive(this)) {
            // finish() does not return from onCreate, so return here to skip the layout and
            // listeners below.
            finish();
            return;
        }

        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
        CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
        ViewModelProvider provider = new ViewModelProvider(viewModelStore, defaultViewModelProviderFactory,
                defaultViewModelCreationExtras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(UserDialogViewModel.class);
        String className = modelClass.getQualifiedName();
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // This key is the one ViewModelProvider builds by default for the class, so the same
        // instance comes back from the activity's ViewModelStore after a configuration change.
        viewModel = (UserDialogViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className),
                modelClass);

        Intent intent = getIntent();
        // The extra is only read when the retained ViewModel has no location yet. Everything from
        // setContentView on dereferences viewModel.location, so it must be set here or kept from
        // an earlier creation.
        if (viewModel.location == null && intent.hasExtra("TAG_VINLOCATION")) {
            viewModel.location = intent.getParcelableExtra("TAG_VINLOCATION");

            //los uuid se leen pero no se usan
            if (PreferencesHelper.getInstance().getUuid().compareTo(viewModel.location.getUuid()) > 0) {
                PreferencesHelper.getInstance().getUuid();
                viewModel.location.getUuid();
            } else {
                viewModel.location.getUuid();
                PreferencesHelper.getInstance().getUuid();
            }
        }

        setContentView(R.layout.vin_dialog_userdata);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.setTitle(R.string.vindata_title);

        TextView nick = findViewById(R.id.nicknameLabel);
        nick.setText(viewModel.location.getName());

        hintEdit = (EditText) findViewById(R.id.messageEdit);
        // The hint is the anonymous_hint string formatted with the location's name as its
        // argument.
        hintEdit.setHint(getString(R.string.anonymous_hint, viewModel.location.getName()));

        // Supporters get the default icon at the start (left) of the nickname, and the other three
        // drawable positions are cleared.
        if (viewModel.location.isSupporter()) {
            nick.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.getDefaultIcon(this), null, null, null);
        }

        // Any exception while wiring navigation, the save button, the ad banner or the secondary
        // buttons is caught and ignored, and the steps after the failing one are skipped.
        try {
            NavigationBarView navigationView = findViewById(R.id.bottom_navigation);
            navigationView.setOnItemSelectedListener(new ActionDispatcher(this, 8));

            WorkoutUtils.create(this).showLoadingOnUiThread();

            FloatingActionButton fab = findViewById(R.id.saveUserData);
            fab.setOnClickListener(new ActionClickListener2(this, 6));

            initAdBanner();
            hideSecondaryButtons();
        } catch (Exception ex) {
            //nada
        }
    }
}
