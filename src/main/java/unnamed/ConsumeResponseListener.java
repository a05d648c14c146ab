package unnamed;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_VinCom_Plans;

/**
 * An app listener of the community screens (not the billing one), picked by kind:
 * 1 a community plan download of Activity_VinCom_Plans (the screen, its progress dialog, the plan),
 * told by TaskSuccessHandler2 when the plan has been unzipped and stored;
 * 8 the shared GPX upload: holds the Firestore document, the ride's ActivityStats and the progress
 * dialog for TaskResultHandler once the file is uploaded.
 */
public final class ConsumeResponseListener {
    public final int kind;
    public final Object owner;
    public final Object document;
    public final Object stats;
    public final Object progress;
    public final Object plan;

    public ConsumeResponseListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        if (kind == 8) {
            this.owner = null;
            this.document = first;
            this.stats = second;
            this.progress = third;
            this.plan = null;
        } else {
            this.owner = first;
            this.document = null;
            this.stats = null;
            this.progress = second;
            this.plan = third;
        }
    }

    /** The downloaded plan is in the training directory: the progress closes and the user is told. */
    public void onPlanImported(TrainingPlan imported) {
        switch (kind) {
            case 1: {
                Activity_VinCom_Plans plans = (Activity_VinCom_Plans) owner;
                ((TaggedValue3) progress).dismissProgress();
                if (!plans.isFinishing()) {
                    DialogHelper.showMessage(plans, plans.getString(R.string.exported_ok));
                }
                break;
            }
            default:
                break;
        }
    }
}
