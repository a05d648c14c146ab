/*
 * Shows the participant list of the multiplayer session held by the shared MultiplayerCtrl
 * instance, and keeps the screen on while the list is open. onCreate binds the views, obtains the
 * SettingsBase view model, fills the name field, and hides every panel except the loading state.
 * It then attaches a PartakerAdapter over the controller's partakers collection and starts a
 * TimerTaskRunnable countdown. updateSessionCount refreshes the adapter and the rider count, and
 * onLayoutReady swaps the loading view for the list. Leaving goes through a confirm dialog or
 * disconnectMultiplayerSession. The lifecycle callbacks start or stop the device service according
 * to the view model's trainingTimeSeconds.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.navigation.NavigationBarView;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.MultiplayerSession;
import es.zalreto.xproject.preferences.PreferencesHelper;

import unnamed.ButtonClickListener;
import unnamed.ToastHelper;
import unnamed.TimerTaskRunnable;
import unnamed.ErrorLogger2;
import unnamed.ErrorReporter2;
import unnamed.DialogHelper;
import unnamed.CancelClickListener;
import unnamed.SessionLeaveListener;
import unnamed.PartakerAdapter;
import unnamed.SettingsBase;
import unnamed.MultiplayerCtrl;
import unnamed.ActionDispatcher;

public class Activity_MisterVin extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public TextView countText;
    public TextView emptyText;

    public EditText nameInput;
    public TextView connectedSessionText;
    public View hintView;
    public View listContainer;
    public View loadingView;
    public ListView sessionList;
    public View emptyView;
    public NavigationBarView filterSpinner;
    /**
     * Created and started in onCreate; onDestroy cancels it and sets it back to null.
     */
    public TimerTaskRunnable discoveryHelper;
    /**
     * Assigned by initViewModel, which must run before any method here that reads it:
     * restoreSessionName, the adapter setup in onCreate, updateSessionCount and the lifecycle
     * callbacks.
     */
    public SettingsBase viewModel;

    /**
     * Static, so the activity to update is passed in. It does nothing until onCreate has stored an
     * adapter in sorter. With an adapter, it shows emptyText only when the count is 0, notifies
     * the adapter so the list redraws, and writes the count into the header. Any exception is
     * shown in a message dialog prefixed with multi_session_error instead of being thrown.
     */
    public static void updateSessionCount(final Activity_MisterVin activity) {
        try {
            if (activity.viewModel.sorter != null) {
                if (activity.viewModel.sorter.getCount() > 0) {
                    activity.emptyText.setVisibility(View.GONE);
                }
                else {
                    activity.emptyText.setVisibility(View.VISIBLE);
                }
                if (activity.viewModel.sorter != null) {
                    activity.viewModel.sorter.notifyDataSetChanged();
                }
                // The adapter count fills the format argument of mister_riders_count; for example,
                // three partakers give the string formatted with 3.
                activity.countText.setText(activity.getString(R.string.mister_riders_count, activity.viewModel.sorter.getCount()));
            }
        }
        catch (Exception e) {
            DialogHelper.showMessageDialog(activity, activity.getString(R.string.multi_session_error) + e);
        }
    }

    /**
     * Ends the loading state that onCreate set up. connectedSessionText is visible only while the
     * controller reports an active session.
     */
    @Override
    public final void onLayoutReady() {
        this.listContainer.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.GONE);

        if (MultiplayerCtrl.getMisterVinInstance().hasActiveSession()) {
            connectedSessionText.setVisibility(View.VISIBLE);
        }
        else {
            connectedSessionText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showHelp() {
        // The help text is shown as the single entry of a list dialog.
        DialogHelper.showListDialog(this, new String[] {getString(R.string.multi_help)});
    }

    @Override
    public final void handleBackPress() {
        // Before the confirmation dialog appears, ToastHelper is given the raw resource
        // main_toast.
        ToastHelper.getInstance().showToast(getApplicationContext(), R.raw.main_toast);

        // The two SessionLeaveListener instances, tagged 0 and 1, and CancelClickListener 1 are
        // the handlers for the dialog's buttons.
        DialogHelper.showConfirmDialog(this, getString(R.string.confirm_disconnect_from_session), R.string.confirm, new SessionLeaveListener(this, 0), new SessionLeaveListener(this, 1), new CancelClickListener(1));
    }

    public void disconnectMultiplayerSession(View view) {
        // The controller disconnects first, then releases its local session, and only then does
        // the activity finish.
        MultiplayerCtrl.getMisterVinInstance().disconnect();
        MultiplayerCtrl.getMisterVinInstance().releaseLocalSession();
        finish();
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
            // bindViews must come first, because every later step uses the fields it assigns.
            bindViews();

            this.filterSpinner = findViewById(R.id.spinnerCompat);
            this.filterSpinner.setOnItemSelectedListener(new ActionDispatcher(this, 8));
            // The view model must exist before restoreSessionName reads its label and before the
            // adapter is stored in it.
            initViewModel();

            restoreSessionName();

            connectedSessionText.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            connectedSessionText.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.GONE);

            this.filterSpinner.setVisibility(View.GONE);

            MultiplayerSession session = MultiplayerCtrl.getMisterVinInstance().session;
            // Without a session object the title becomes an empty string, replacing the mode_multi
            // title set above.
            setTitle(session != null ? session.name : "");

            final View help = findViewById(R.id.help);
            // Converts 5 dp to pixels for the left, right and bottom padding; with density 2.0
            // each side gets 10 px, and the int cast truncates fractions.
            help.setPadding((int) (getResources().getDisplayMetrics().density * 5), 0, (int) (getResources().getDisplayMetrics().density * 5), (int) (getResources().getDisplayMetrics().density * 5));

            // Loading state: the empty and loading views are visible and the list is hidden until
            // onLayoutReady reverses this.
            this.emptyView.setVisibility(View.VISIBLE);

            this.loadingView.setVisibility(View.VISIBLE);
            this.listContainer.setVisibility(View.GONE);

            this.viewModel.listener = MultiplayerCtrl.getMisterVinInstance().partakers;
            // The adapter is also kept in viewModel.sorter, which is where updateSessionCount
            // looks for it.
            this.sessionList.setAdapter(this.viewModel.sorter = new PartakerAdapter(this, this.viewModel.listener));
            // When no partakers exist yet, the multi_label text is shown in place of the list.
            if (this.viewModel.listener.isEmpty()) {
                this.emptyText.setText(getString(R.string.multi_label));
                this.emptyText.setVisibility(View.VISIBLE);
            }
            this.discoveryHelper = new TimerTaskRunnable(this);
            this.discoveryHelper.startCountdown();
            // FLAG_KEEP_SCREEN_ON stops the display from sleeping while this window is visible.
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setVisibilityById(R.id.buttons_disc, View.GONE);
        }
        catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);
            DialogHelper.showMessageDialog(this, this.getString(R.string.multi_session_error) + ex);
            this.finish();
            ErrorLogger2.log(ex, "error ", "Activity_MisterVin");
        }
    }

    @Override
    public final void onDestroy() {
        // The countdown is cancelled and the field is cleared, so a later check does not cancel it
        // a second time.
        if (this.discoveryHelper != null) {
            this.discoveryHelper.cancelCountdown();
            this.discoveryHelper = null;
        }
        if (this.viewModel.trainingTimeSeconds > 0) {
            stopDeviceService();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // While this screen is in front, the device service is stopped; it runs only when
        // trainingTimeSeconds is positive.
        if (this.viewModel.trainingTimeSeconds > 0) {
            stopDeviceService();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // When the screen is no longer visible, the device service is started again under the same
        // positive-trainingTimeSeconds condition.
        if (this.viewModel.trainingTimeSeconds > 0) {
            startDeviceService();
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

    public final void restoreSessionName() {
        // An empty label gets a default of the user's name plus " Spinning"; for example, a user
        // named Rider gets "Rider Spinning". The default is stored in the view model, so the same
        // label is reused later.
        if (TextUtils.isEmpty(this.viewModel.label)) {
            this.viewModel.label = PreferencesHelper.getInstance().getUser().getName() + " Spinning";
        }
        this.nameInput.setText(this.viewModel.label);
    }

    public final void bindViews() {
        this.countText = findViewById(R.id.text_count);
        this.emptyText = findViewById(R.id.tv_empty);
        this.nameInput = findViewById(R.id.session_name_input);
        this.connectedSessionText = findViewById(R.id.session_connected);
        this.hintView = findViewById(R.id.hint);
        this.listContainer = findViewById(R.id.listContainer);
        this.loadingView = findViewById(R.id.progress);
        this.sessionList = findViewById(R.id.list_sessions);
        this.emptyView = findViewById(R.id.empty);
        ImageButton imageButtonClose = findViewById(R.id.button_first);
        ImageButton imageButtonScreenSettings = findViewById(R.id.button_second);
        ImageButton imageButtonSensorSettings = findViewById(R.id.button_third);
        ImageButton imageButtonAppSettings = findViewById(R.id.button_fourth);
        // The four buttons share ButtonClickListener and are told apart by the index passed to it,
        // 0 to 3.
        imageButtonClose.setOnClickListener(new ButtonClickListener(this, 0));
        imageButtonScreenSettings.setOnClickListener(new ButtonClickListener(this, 1));
        imageButtonSensorSettings.setOnClickListener(new ButtonClickListener(this, 2));
        imageButtonAppSettings.setOnClickListener(new ButtonClickListener(this, 3));
    }

    public final void initViewModel() {
        // The provider is built from this activity's store, its default factory and its creation
        // extras. The returned instance therefore lives in this activity's ViewModelStore.
        final ViewModelProvider replaceViewModelInstance = new ViewModelProvider(this.getViewModelStore(), this.getDefaultViewModelProviderFactory(), this.getDefaultViewModelCreationExtras());
        final KClass classRef = Reflection.getOrCreateKotlinClass(SettingsBase.class);
        final String qualifiedName = classRef.getQualifiedName();
        if (qualifiedName == null) {
            // Local and anonymous classes have no qualified name, so there would be no key to
            // store them under.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key has the same "DefaultKey:" form that ViewModelProvider uses for a class-only
        // lookup, so such lookups return this same instance.
        this.viewModel = (SettingsBase) replaceViewModelInstance.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName, classRef);
    }
}
