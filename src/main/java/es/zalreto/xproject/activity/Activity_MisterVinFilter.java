/*
 * Hosting screen: lists the available multiplayer sessions and lets the user create one. onCreate
 * binds the views, obtains the SettingsBase view model, and copies its saved values into the
 * switches and text fields. It then shows either the host panel or the disconnect panel, depending
 * on whether MultiplayerCtrl has an active session, and calls onPrimaryAction to request the
 * session list. createMultiplayerSession checks access rules and inputs, writes the form back into
 * the view model, disconnects any current session, and asks the controller's firebaseCtrl to read
 * session users for a newly built session while a progress dialog is open. onSessionBound applies
 * the same join rules as the participant screen.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.navigation.NavigationBarView;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.MultiplayerSession;
import es.zalreto.xproject.preferences.PreferencesHelper;

import unnamed.SettingsBase;
import unnamed.ErrorLogger;
import unnamed.ErrorLogger2;
import unnamed.ErrorReporter2;
import unnamed.DialogHelper;
import unnamed.TaskResultHandler2;
import unnamed.FilterCheckListener;
import unnamed.MultiplayerCtrl;
import unnamed.ActionDispatcher;
import unnamed.TaggedValue3;
import unnamed.TaskSuccessHandler;

public class Activity_MisterVinFilter extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    public EditText sessionNameInput;
    public EditText passwordInput;
    public TextView connectedSessionText;
    public TextView emptyText;

    /**
     * Visible together with connectedSessionText while a session is active; its view is
     * R.id.buttons_disc.
     */
    public View disconnectPanel;
    /**
     * Form for creating a session; its view is R.id.hint.
     */
    public View hostPanel;
    public View listContainer;
    public View loadingView;
    public ListView sessionList;
    public View emptyView;
    public SwitchCompat visibleSwitch;
    public SwitchCompat privateSwitch;
    public SwitchCompat limitSwitch;
    /**
     * Shows the user limit as text; createMultiplayerSession reads the number back out of it.
     */
    public TextView maxUsersText;
    /**
     * Holds the form values between uses: label is the session name, name is the password,
     * expanded is the visible switch, enabled is the private switch and pageSize is the user
     * limit.
     */
    public SettingsBase viewModel;

    @Override
    public final void onLayoutReady() {
        listContainer.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        // disconnectPanel and connectedSessionText are always shown or hidden together, following
        // the controller's active-session state.
        if (MultiplayerCtrl.getMisterVinInstance().hasActiveSession()) {
            disconnectPanel.setVisibility(View.VISIBLE);
            connectedSessionText.setVisibility(View.VISIBLE);
        }
        else {
            disconnectPanel.setVisibility(View.GONE);
            connectedSessionText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showHelp() {
        DialogHelper.showListDialog(this, new String[] {getString(R.string.multi_help_host)});
    }

    public void createMultiplayerSession(final View view) {
        // The three access settings are read together. Only the values "forbiden", "mister" and
        // "premium" block creation; any other value skips the access checks.
        final boolean singin = PreferencesHelper.getInstance().isMister();
        final boolean premium = PreferencesHelper.getInstance().isPremiumOrBeer();
        final String misterAccess = PreferencesHelper.getInstance().getMisterAccess();
        // The checks run in order and the first one that fails shows its message. Order: forbidden
        // access, a mister-only rule without isMister, a premium rule without premium (premium
        // prompt 22), an empty session name, and a private session with an empty password.
        if ("forbiden".equals(misterAccess)) {
            DialogHelper.showMessageDialog(this, getString(R.string.validation_error));
        }
        else if ("mister".equals(misterAccess) && !singin) {
            DialogHelper.showMessageDialog(this, getString(R.string.multi_premium_require_mister));
        }
        else if ("premium".equals(misterAccess) && !premium) {
            DialogHelper.showPremiumPrompt(this, 22);
        }
        else if (TextUtils.isEmpty(sessionNameInput.getText())) {
            DialogHelper.showMessageDialog(this, getString(R.string.multi_session_empty));
        }
        else if (privateSwitch.isChecked() && TextUtils.isEmpty(passwordInput.getText())) {
            DialogHelper.showMessageDialog(this, getString(R.string.msg_pass_empty));
        }
        else {
            // The form is saved into the view model, so bindSwitches can restore it when the
            // screen is rebuilt.
            this.viewModel.label = sessionNameInput.getText().toString();
            this.viewModel.name = passwordInput.getText().toString();
            this.viewModel.expanded = visibleSwitch.isChecked();
            this.viewModel.enabled = privateSwitch.isChecked();
            // Only decimal digits are kept before parsing; for example, "Limit 40" becomes 40, and
            // the next line caps it to 32. With the limit switch off, the value is 0.
            this.viewModel.pageSize = limitSwitch.isChecked() ? Integer.parseInt(maxUsersText.getText().toString().replaceAll("[^\\p{Nd}]", "")) : 0;
            this.viewModel.pageSize = Math.min(this.viewModel.pageSize, 32);
            // The same TaggedValue3, tag 10, carries the progress dialog and is passed to both
            // readSessionUsers and the TaskSuccessHandler.
            final TaggedValue3 cancellableRunnable = new TaggedValue3((KeyEvent.Callback) this, 10);
            cancellableRunnable.showProgressDialog("Creando sesión en la nube...");

            // Any session the user is in is dropped before the new one is built.
            if (MultiplayerCtrl.getMisterVinInstance().hasActiveSession()) {
                MultiplayerCtrl.getMisterVinInstance().disconnect();
            }

            // The session is built directly from the current switch and field values plus the
            // capped pageSize from the view model.
            final MultiplayerSession buildMisterVin = MultiplayerSession.buildMisterVin(this.privateSwitch.isChecked(), this.visibleSwitch.isChecked(), this.passwordInput.getText().toString(), this.sessionNameInput.getText().toString(), this.viewModel.pageSize);
            final MultiplayerCtrl instance = MultiplayerCtrl.getMisterVinInstance();
            final TaskSuccessHandler firebaseCallback = new TaskSuccessHandler(2, this, cancellableRunnable);
            Exception ex;
            try {
                // Exceptions from this call are only logged with the "error createServerSession"
                // tag; the user sees no dialog for them.
                instance.firebaseCtrl.readSessionUsers(cancellableRunnable, buildMisterVin, firebaseCallback);
            }
            catch (Exception e) {
                ex = e;

                ErrorLogger.log(ex, ex, "error createServerSession ", "MultiplayerCtrl");
            }
        }
    }

    /**
     * Disconnects and returns the screen to its host state, showing the creation form and the list
     * again.
     */
    public void disconnectMultiplayerSession(View view) {
        MultiplayerCtrl.getMisterVinInstance().disconnect();
        this.disconnectPanel.setVisibility(View.GONE);
        this.hostPanel.setVisibility(View.VISIBLE);
        this.listContainer.setVisibility(View.VISIBLE);
        this.connectedSessionText.setVisibility(View.GONE);
    }

    @Override
    public final void handleBackPress() {
        // Unlike the participant screen, leaving here asks for no confirmation.
        this.navigateBack(false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Any exception thrown during setup is reported and logged, shown in a dialog, and the
        // activity finishes.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_multidevicesearch);
            setSupportActionBar(findViewById(R.id.toolbar));
            setTitle(getString(R.string.mode_multi));
            bindViews();

            final NavigationBarView filter = findViewById(R.id.spinnerCompat);
            filter.setOnItemSelectedListener(new ActionDispatcher(this, 8));
            // initViewModel must run before bindSwitches, because bindSwitches reads and writes
            // the view model's fields.
            initViewModel();
            bindSwitches();

            // Every optional panel is hidden first; the branch below then shows only the set that
            // matches the session state.
            this.connectedSessionText.setVisibility(View.GONE);
            this.hostPanel.setVisibility(View.GONE);
            this.disconnectPanel.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.GONE);
            this.connectedSessionText.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.GONE);
            setVisibilityById(R.id.mister_buttons, View.GONE);

            if (MultiplayerCtrl.getMisterVinInstance().hasActiveSession()) {
                // The connected session's name fills tab_multi_update, and an empty string is used
                // when the controller holds no session object.
                this.connectedSessionText.setText(getString(R.string.tab_multi_update, MultiplayerCtrl.getMisterVinInstance().session != null ? MultiplayerCtrl.getMisterVinInstance().session.name : ""));
                this.connectedSessionText.setVisibility(View.VISIBLE);
                this.disconnectPanel.setVisibility(View.VISIBLE);
            }
            else {
                this.hostPanel.setVisibility(View.VISIBLE);
            }
            // Starts loading the session list as soon as the layout is set up.
            this.onPrimaryAction();
            setupReviewPrompt();
        }
        catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);
            DialogHelper.showMessageDialog(this, this.getString(R.string.multi_session_error) + ex);
            this.finish();
            ErrorLogger2.log(ex, "error ", "Activity_MisterVinFilter");
        }
    }

    @Override
    public final void onSessionBound(final MultiplayerSession multiplayerSession, final TextView passwordInput) {
        if (MultiplayerCtrl.getMisterVinInstance().hasActiveSession()) {
            DialogHelper.showMessageDialog(this, "Ya estas conectado a una sesión multiplayer. Debes desconectar tu sesión actual para entrar en otra.");
        }
        else if (multiplayerSession.userMax > 0 && multiplayerSession.count >= multiplayerSession.userMax) {
            DialogHelper.showMessageDialog(this, this.getString(R.string.msg_maxsession));
        }
        else if (multiplayerSession.privateSession) {
            if (!TextUtils.isEmpty(passwordInput.getText()) && passwordInput.getText().toString().equals(multiplayerSession.password)) {
                MultiplayerCtrl.getMisterVinInstance().connect(this, multiplayerSession);
            }
            else {
                DialogHelper.showMessageDialog(this, this.getString(R.string.wrong_password));
            }
        }
        else {
            MultiplayerCtrl.getMisterVinInstance().connect(this, multiplayerSession);
        }
    }

    public final void bindSwitches() {
        // The listeners are attached before the states are restored, so a setChecked that changes
        // a switch also runs its FilterCheckListener.
        privateSwitch.setOnCheckedChangeListener(new FilterCheckListener(this, 0));
        this.limitSwitch.setOnCheckedChangeListener(new FilterCheckListener(this, 1));

        this.privateSwitch.setChecked(this.viewModel.enabled);
        this.visibleSwitch.setChecked(this.viewModel.expanded);
        // The limit switch always starts unchecked, whatever pageSize was saved.
        this.limitSwitch.setChecked(false);
        // An empty saved name is given the default of the user's name plus " Spinning", stored
        // back into the view model.
        if (TextUtils.isEmpty(this.viewModel.label)) {
            this.viewModel.label = PreferencesHelper.getInstance().getUser().getName() + " Spinning";
        }
        this.passwordInput.setText(this.viewModel.name);
        this.sessionNameInput.setText(this.viewModel.label);
        // The saved pageSize is formatted into mister_riders_limit; createMultiplayerSession later
        // reads the digits back from this text.
        this.maxUsersText.setText(getString(R.string.mister_riders_limit, this.viewModel.pageSize));
    }

    @Override
    public final void onPrimaryAction() {
        final TaggedValue3 cancellableRunnable = new TaggedValue3((KeyEvent.Callback) this, 10);
        // Requests the session list. The result goes to TaskResultHandler2 index 0, with a
        // TaggedValue3 of tag 10 alongside.
        MultiplayerCtrl.getMisterVinInstance().readSessionList(cancellableRunnable, new TaskResultHandler2(this, 0));
    }

    public final void bindViews() {
        this.emptyText = findViewById(R.id.tv_empty);
        this.visibleSwitch = findViewById(R.id.radio_headbanding);
        this.privateSwitch = findViewById(R.id.switch_private);
        this.limitSwitch = findViewById(R.id.limit_capacity_enable);
        this.sessionNameInput = findViewById(R.id.session_name_input);
        this.passwordInput = findViewById(R.id.session_password_input);
        this.maxUsersText = findViewById(R.id.max_users);
        this.connectedSessionText = findViewById(R.id.session_connected);
        this.disconnectPanel = findViewById(R.id.buttons_disc);
        this.hostPanel = findViewById(R.id.hint);
        this.listContainer = findViewById(R.id.listContainer);
        this.loadingView = findViewById(R.id.progress);
        this.sessionList = findViewById(R.id.list_sessions);
        this.emptyView = findViewById(R.id.empty);
    }

    public final void initViewModel() {
        final ViewModelProvider replaceViewModelInstance = new ViewModelProvider(this.getViewModelStore(), this.getDefaultViewModelProviderFactory(), this.getDefaultViewModelCreationExtras());
        final KClass classRef = Reflection.getOrCreateKotlinClass(SettingsBase.class);
        final String qualifiedName = classRef.getQualifiedName();
        if (qualifiedName == null) {
            // Local and anonymous classes have no qualified name, so there would be no key to
            // store them under.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key has the same "DefaultKey:" form that ViewModelProvider uses for a class-only
        // lookup, so the instance is shared with such lookups in this activity's store.
        this.viewModel = (SettingsBase) replaceViewModelInstance.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName, classRef);
    }
}
