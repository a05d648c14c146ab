/*
 * Lists the open multiplayer GPX sessions and joins one. onCreate sets up the toolbar and bottom
 * bar, gets a SettingsBase view model from the activity's store and calls onPrimaryAction.
 * onPrimaryAction shows a progress indicator, hides the status text and asks
 * MultiplayerCtrl.getGpxInstance() to read the session list, with a TaskResultHandler as the
 * callback. onSessionBound decides whether a chosen session may be joined before calling connect.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.material.navigation.NavigationBarView;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.MultiplayerSession;

import unnamed.ActionDispatcher;
import unnamed.ActivityBoxHelper;
import unnamed.DataFile;
import unnamed.DialogHelper;
import unnamed.ErrorLogger;
import unnamed.ErrorLogger2;
import unnamed.ErrorReporter2;
import unnamed.FileNames;
import unnamed.MultiplayerCtrl;
import unnamed.SettingsBase;
import unnamed.TaggedValue3;
import unnamed.TaskResultHandler;
import unnamed.ViewCallbacks;

public class Activity_GpxMultiplayerFilter  extends BaseActivity implements ViewCallbacks {

    public static final int defaultCode = 0;

    public ListView sessionList;
    public SettingsBase viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Any failure during setup is reported, shown in an error dialog and logged, and the
        // activity finishes.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_multifilter);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            this.setTitle(getString(R.string.onAction_Multi));

            this.sessionList =  this.findViewById(R.id.sessionList);

            NavigationBarView bottom = findViewById(R.id.bottom_navigation);
            bottom.setOnItemSelectedListener(new ActionDispatcher(this, 8));

            this.initViewModel();
            this.onPrimaryAction();

            setupReviewPrompt();
        }

        catch (Exception e)
        {
            ErrorReporter2.getInstance().report(e);

            DialogHelper.showErrorDialog(this, getString(R.string.error_readingGpx) + e);
            finish();

            ErrorLogger2.log(e, "error ", "GpxMultiplayerFilter");
        }

    }

    @Override
    public final void finishOrReturn() {
        this.navigateBack(false);
    }

    /**
     * The key is the DefaultKey prefix plus the qualified class name, so the instance stays in
     * this activity's store across recreation. A local or anonymous class has no qualified name
     * and is rejected.
     */
    public final void initViewModel() {
        ViewModelStore store = this.getViewModelStore();
        ViewModelProvider.Factory factory = this.getDefaultViewModelProviderFactory();
        CreationExtras defaultViewModelCreationExtras = this.getDefaultViewModelCreationExtras();
        ViewModelProvider provider = new ViewModelProvider(store, factory, defaultViewModelCreationExtras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(SettingsBase.class);
        String className = modelClass.getQualifiedName();
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        this.viewModel = (SettingsBase) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className),
                modelClass);
    }

    @Override
    public final void onPrimaryAction() {
        // The progress helper and the callback are both passed to readSessionList. The status view
        // starts hidden and is handed to the callback.
        TaggedValue3 handler = new TaggedValue3(this, 10);
        handler.showDefaultProgress();

        TextView status = findViewById(R.id.statusText);
        status.setVisibility(View.GONE);

        MultiplayerCtrl controller = MultiplayerCtrl.getGpxInstance();
        TaskResultHandler callback = new TaskResultHandler(this, status, handler, 0);

        // A failure to start reading is only logged; this method does not dismiss the progress
        // display.
        try {
            controller.readSessionList(handler, callback);
        } catch (Exception e) {
            ErrorLogger.logError(e, e, "error readGpxMultiplayerSessionList ", "GpxMultiplayerCtrl");
        }
    }

    @Override
    public final void onSessionBound(MultiplayerSession multi, TextView status)
    {
        // The checks run in order: a full session is refused, then a private one needs matching
        // text, and a public one connects directly. A userMax of 0 or less skips the limit check;
        // a userMax of 4 with a count of 4 is refused.
        if(multi.userMax > 0 && multi.count >= multi.userMax)
            DialogHelper.showErrorDialog(this, this.getString(R.string.error_maxUsers));

        else if(multi.privateSession)
        {

            // The typed text is read from the status view passed in and compared with the session
            // password exactly, case included.
            if(!TextUtils.isEmpty(status.getText()) && status.getText().toString().equals(multi.password))
                MultiplayerCtrl.getGpxInstance().connect(this, multi);

            else
                DialogHelper.showErrorDialog(this, this.getString(R.string.msg_password));
        }
        else
            MultiplayerCtrl.getGpxInstance().connect(this, multi);

    }

    @Override
    public final void loadGpxFile(DataFile f) {

        // Logs before and after storing the altimetry under the file's base name plus .xml.
        ActivityBoxHelper.logDebug("GpxMultiplayerFilter", "gpxListener");

        String gpxFile = FileNames.baseName(f.getName()) + ".xml";

        ActivityBoxHelper.putAltimetry(gpxFile);

        ActivityBoxHelper.logDebug("GpxMultiplayerFilter", "gpx saved");
    }

    @Override
    public final void showHelp()
    {
        String[] texts = { getString(R.string.help_distance1) };
        DialogHelper.showHelpDialog(this, texts);
    }


}
