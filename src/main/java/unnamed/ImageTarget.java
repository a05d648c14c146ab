/*
 * Puts the loaded or fallback drawable into an optional ImageView and drives the display timers
 * kept in a TimerHolder. On success, startTimersAndShow may install a touch listener, starts a
 * 5000L countdown, adds a 20000L one when the options ask for a timer, and then posts the show
 * step to the UI thread. On failure it detaches the layout listener and cancels and clears both
 * countdowns and the pending callbacks, so nothing scheduled for this image fires later.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public final class ImageTarget extends BaseTarget {
    /**
     * Not set by the constructor; drawables are applied only once a view has been assigned.
     */
    public ImageView imageView;
    public final TimerHolder timerHolder;
    public final ViewHolder viewHolder;
    public final Activity activity;
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public ImageTarget(TimerHolder timerHolder, ViewHolder viewHolder, Activity activity,
            ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        this.timerHolder = timerHolder;
        this.viewHolder = viewHolder;
        this.activity = activity;
        this.layoutListener = layoutListener;
    }

    @Override
    public final void onBitmapLoaded(Drawable drawable) {
        AnimationUtils3.logStart();
        ImageView imageView = this.imageView;
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
        this.startTimersAndShow();
    }

    @Override
    public final void onBitmapFailed(Drawable drawable) {
        AnimationUtils3.logStart();
        ImageView imageView = this.imageView;
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }

        new Exception("Image loading failed!");
        AnimationUtils3.logFailure("Image download failure ");
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = this.layoutListener;
        // The layout listener is optional; when present it is removed so it stops firing for a
        // view whose image failed.
        if (layoutListener != null) {
            this.viewHolder.getView().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }

        TimerHolder timerHolder = this.timerHolder;
        DelegatingHandler startHolder = timerHolder.startHolder;
        CountDownTimer startTimer = (CountDownTimer) startHolder.target;
        if (startTimer != null) {
            startTimer.cancel();
            // Each holder is nulled after its timer is cancelled, so a later pass finds nothing
            // left to cancel.
            startHolder.target = null;
        }

        DelegatingHandler finishHolder = timerHolder.finishHolder;
        CountDownTimer finishTimer = (CountDownTimer) finishHolder.target;
        if (finishTimer != null) {
            finishTimer.cancel();
            finishHolder.target = null;
        }

        timerHolder.pendingStart = null;
        timerHolder.pendingFinish = null;
    }

    @Override
    public final void onResourceReady(Object resource) {
        Drawable drawable = (Drawable) resource;
        AnimationUtils3.logStart();
        ImageView imageView = this.imageView;
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
        this.startTimersAndShow();
    }

    public final void startTimersAndShow() {
        ViewHolder viewHolder = this.viewHolder;
        if (!viewHolder.getOptions().touchable) {
            viewHolder.getTouchView().setOnTouchListener(new TouchListener(this, 0));
        }

        TimerHolder timerHolder = this.timerHolder;
        DelegatingHandler startHolder = timerHolder.startHolder;
        FitParser onStartTimer = new FitParser(this, 23);
        // The start countdown is kept in its holder so the failure path can cancel it.
        startHolder.target = new CallbackCountDownTimer(5000L, onStartTimer).start();
        if (viewHolder.getOptions().showTimer) {
            Emitter onFinishTimer = new Emitter(this, 20);
            DelegatingHandler finishHolder = timerHolder.finishHolder;
            finishHolder.target = new CallbackCountDownTimer(20000L, onFinishTimer).start();
        }

        ScrollRunnable showRunnable = new ScrollRunnable(this, 24);
        // runOnUiThread runs the show step at once when already on the UI thread and otherwise
        // queues it there.
        this.activity.runOnUiThread(showRunnable);
    }
}
