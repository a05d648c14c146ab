package unnamed;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import es.zalreto.xproject.Vin;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

/**
 * The in-app review prompt that BaseActivity.setupReviewPrompt posts for a user who has filled in
 * the profile. It asks under the same conditions as BaseActivity.navigateBack: the review is
 * enabled, the last one is more than 7 days old and more than 5 workouts are done. The prompt is
 * stamped only once the review flow has run, and a screen that is already closing is skipped.
 */
public final class ReviewPromptRunnable implements Runnable {
    public final BaseActivity activity;
    public final int kind;

    public ReviewPromptRunnable(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || !Vin.inAppReviewEnabled || !FavoritesHelper.getInstance().review()
                || PreferencesHelper.getInstance().getUser().getWorkoutCounter() <= 5) {
            return;
        }
        try {
            ReviewManager reviewManager = ReviewManagerFactory.create(activity.getApplicationContext());
            reviewManager.requestReviewFlow().addOnCompleteListener(request -> {
                // A failed request is only reported, and the next prompt asks again.
                if (!request.isSuccessful()) {
                    if (request.getException() != null) {
                        ErrorReporter2.getInstance().report(request.getException());
                    }
                } else if (!activity.isFinishing()) {
                    reviewManager.launchReviewFlow(activity, (ReviewInfo) request.getResult())
                            .addOnCompleteListener(flow -> FavoritesHelper.getInstance().setReview());
                }
            });
        } catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);
        }
    }
}
