package unnamed;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import es.zalreto.xproject.activity.Activity_Plan;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

/**
 * OK of Activity_Plan's share dialog (mode 5): keeps the destination that was picked (the
 * community or a local share) for the next time, and shares the plan there.
 */
public final class ShareTargetListener implements DialogInterface.OnClickListener {
    public final Activity_Plan activity;
    public final CompoundButton localButton;
    public final CompoundButton communityButton;
    public final int mode;

    public ShareTargetListener(Activity_Plan activity, CompoundButton localButton, CompoundButton communityButton, int mode) {
        this.activity = activity;
        this.localButton = localButton;
        this.communityButton = communityButton;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FavoritesHelper.getInstance().setPlanFileDestination(communityButton.isChecked() ? "SOURCE_VINCOMMUNITY" : "SOURCE_LOCAL");
        dialog.dismiss();
        if (!communityButton.isChecked()) {
            activity.sharePlan();
            return;
        }
        // The community share (DispatchHolder's plan role) goes on while the user has at most 100
        // shared plans (TaskResultHandler2 kind 12).
        TaggedValue3 progress = new TaggedValue3(activity, 10);
        progress.showDefaultProgress();
        FirestoreDao dao = FirestoreDao.getGarminInstance();
        DispatchHolder share = new DispatchHolder(activity.planLoader, progress, activity, dao, 12, false);
        dao.firestore.collection("comunidad_vin").document("shared").collection("plans")
                .whereEqualTo("creatorUuid", PreferencesHelper.getInstance().getUuid()).get()
                .addOnSuccessListener(new TaskResultHandler2(share, 12));
    }
}
