/*
 * Shows a training-plan screen. A progress indicator and the plan image appear first; then a
 * LoadPlanCoroutine is launched on the main dispatcher with a PlanHelper built from the plan file
 * in settings and the user's FTP. Signed-in users get the ad banner and a highlighted workout
 * view, while for others the banner view is only looked up and paused. Tapping a list row hands
 * its PlanDay to the ActionDispatcher instance. Going back turns off BaldomeroHelper and then
 * closes the screen.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import es.zalreto.xproject.R;
import es.zalreto.xproject.preferences.BaldomeroHelper;

import unnamed.LoadPlanCoroutine;
import unnamed.PlanDay;
import unnamed.PlanHelper;
import unnamed.ActivityBoxHelper;
import unnamed.DialogHelper;
import unnamed.WorkoutUtils;
import unnamed.AuthHelper;
import unnamed.ActionDispatcher;
import unnamed.ErrorReporter2;
import unnamed.TaggedValue3;

public class Activity_BaldomeroPlan extends BaseActivity implements AdapterView.OnItemClickListener {

    public TaggedValue3 loader;
    public ImageView planImage;

    @Override
    public final void showHelp() {
        DialogHelper.showListDialog(this, new String[]{getString(R.string.javaFx_help), getString(R.string.txt_click_images)});
    }

    @Override
    public final void handleBackPress() {
        BaldomeroHelper.getInstance().off();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_baldomero_stages);
            Toolbar toolbar = findViewById(R.id.toolbar_top);
            setSupportActionBar(toolbar);
            setTitle(getString(R.string.javaFx_title));
            // The loader is built with this activity and is used to show the default progress
            // while the plan loads.
            this.loader = new TaggedValue3((KeyEvent.Callback) this, 10);
            this.planImage = findViewById(R.id.image_tour_de_baldomero);
            BaseActivity.setViewVisibility(this.planImage, View.VISIBLE);
            this.loader.showDefaultProgress();
            if (AuthHelper.getCurrentUserUid() != null) {
                initAdBanner();
                WorkoutUtils.create(this).highlightWorkoutView(8000);
            } else {
                this.bannerAd = (AdView) findViewById(R.id.adView);
                pauseAdBanner();
            }
            // The plan is read from the plan file in the settings and scaled by the stored user's
            // FTP.
            PlanHelper planHelper = new PlanHelper(this, this.preferences.getSettings().getPlanFile(), this.preferences.getUser().getFtp());
            CoroutineDispatcher defaultScope = Dispatchers.getDefault();
            // The coroutine runs in a scope on the main dispatcher.
            ActivityBoxHelper.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), null, null, new LoadPlanCoroutine(planHelper, this, null), 3);
        } catch (Throwable ex) {
            DialogHelper.showMessage(this, getString(R.string.text_general_error) + ex);
            ErrorReporter2.getInstance().report(ex);
            finish();
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View clickedView, int position, long id) {
        try {
            // The rows of the list must be PlanDay items; any other item type fails this cast.
            PlanDay option = (PlanDay) parent.getItemAtPosition(position);
            // requireInstance throws IllegalAccessException without declaring it.
            if (false) throw (IllegalAccessException) null;
            ActionDispatcher.requireInstance().onPlannedDaySelected(option);
        } catch (IllegalAccessException e) {
            ErrorReporter2.getInstance().report(e);
        }
    }
}
