package unnamed;

import es.zalreto.xproject.activity.Activity_Fitness;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Ends of the background load of Activity_Fitness' recent workouts: kind 0 (done) shows the
 * workouts the load put into the screen's list, any other kind (failed) reports the error.
 */
public final class FitnessCallback implements Consumer {
    public final Activity_Fitness activity;
    public final int kind;

    public FitnessCallback(Activity_Fitness activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        if (kind == 0) {
            activity.adapter.notifyDataSetChanged();
        } else {
            ErrorReporter2.getInstance().report((Throwable) obj);
            DialogHelper.showMessage(activity, String.valueOf(obj));
        }
    }
}
