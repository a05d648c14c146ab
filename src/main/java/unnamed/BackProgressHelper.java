/*
 * Drives a back-gesture animation for a container attached to one side. updateBackProgress2 scales
 * the view and its children as the gesture progresses. cancelBackProgress2 animates the scales
 * back to 1, and finishBackProgress slides the view off the edge it is attached to. The gesture
 * state lives in the inherited delegate field, which cancel clears. The interpolator and the
 * durations also come from BackAnimationBase.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

public final class BackProgressHelper extends BackAnimationBase {
    /**
     * Largest pixel distances by which the container may grow or shrink horizontally, and shrink
     * vertically, at full progress. They are resolved from dimension resources once, in the
     * constructor.
     */
    public final float maxScaleXDistanceGrow;
    public final float maxScaleXDistanceShrink;
    public final float maxScaleYDistance;

    public BackProgressHelper(View view) {
        super(view);
        Resources resources = view.getResources();
        this.maxScaleXDistanceShrink = resources.getDimension(MaterialDimens.m3_back_progress_side_container_max_scale_x_distance_shrink);
        this.maxScaleXDistanceGrow = resources.getDimension(MaterialDimens.m3_back_progress_side_container_max_scale_x_distance_grow);
        this.maxScaleYDistance = resources.getDimension(MaterialDimens.m3_back_progress_side_container_max_scale_y_distance);
    }

    /**
     * With no gesture in progress this logs a warning and goes on; a null delegate then animates
     * nothing.
     */
    public final void cancelBackProgress2() {
        if (this.delegate == null) {
            Log.w("MaterialBackHelper", "Must call startBackProgress() and updateBackProgress() before cancelBackProgress()");
        }
        // The delegate is cleared before animating, so a second cancel finds no gesture.
        BackEvent2 backEvent2 = this.delegate;
        this.delegate = null;
        if (backEvent2 != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            View view = this.view;
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{1.0f});
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{1.0f});
            animatorSet.playTogether(ofFloat, ofFloat2);
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                // Each child's Y scale is animated back to 1 in the same set as the container.
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    animatorSet.playTogether(ObjectAnimator.ofFloat(viewGroup.getChildAt(i), View.SCALE_Y, new float[]{1.0f}));
                }
            }
            // Every animator in the set shares shortDuration2.
            animatorSet.setDuration(shortDuration2);
            animatorSet.start();
        }
    }

    /**
     * Slides the view fully past the edge it is attached to. Whether backEvent2.edge is 0 is
     * passed, together with the gravity i, to the end listener.
     */
    public final void finishBackProgress(BackEvent2 backEvent2, int i, AnimatorListenerAdapter animatorListenerAdapter, ValueAnimator.AnimatorUpdateListener animatorUpdateListener) {
        boolean edgeZero = backEvent2.edge == 0;
        WeakHashMap weakHashMap = ViewRegistry.viewMap;
        View view = this.view;
        // Gravity is resolved for layout direction, so START and END become left or right. LEFT is
        // 3 in Gravity's bits, so the & 3 == 3 test picks left attachment, while RIGHT (5) fails
        // it.
        int absoluteGravity = Gravity.getAbsoluteGravity(i, view.getLayoutDirection());
        boolean gravityLeft = true;
        if ((absoluteGravity & 3) != 3) {
            gravityLeft = false;
        }
        float width = view.getWidth();
        width *= view.getScaleX();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int margin = 0;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            if (gravityLeft) {
                margin = marginLayoutParams.leftMargin;
            } else {
                margin = marginLayoutParams.rightMargin;
            }
        }
        // The travel distance is the scaled width plus the margin on the attached side. For
        // example, width 400 at scale 0.9 with leftMargin 16 gives 376, translated to -376 when
        // left-attached.
        width += (float) margin;
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, new float[]{gravityLeft ? -width : width});
        if (animatorUpdateListener != null) {
            ofFloat.addUpdateListener(animatorUpdateListener);
        }
        ofFloat.setInterpolator(new CurveInterpolator(1));
        // Progress 0 gives mediumDuration2 and progress 1 gives shortDuration3, with linear steps
        // in between.
        ofFloat.setDuration((long) AnimationUtils2.lerpInt(backEvent2.progress, mediumDuration2, shortDuration3));
        // BackAnimatorListener is added before the caller's listener, so it is notified first.
        ofFloat.addListener(new BackAnimatorListener(this, edgeZero, i));
        ofFloat.addListener(animatorListenerAdapter);
        ofFloat.start();
    }

    /**
     * Raw progress is passed through the inherited interpolator before any scale is computed.
     */
    public final void updateBackProgress2(float progress, boolean fromLeft, int gravity) {
        float interpolation = this.interpolator.getInterpolation(progress);
        WeakHashMap weakHashMap = ViewRegistry.viewMap;
        View view = this.view;
        boolean gravityLeft = (Gravity.getAbsoluteGravity(gravity, view.getLayoutDirection()) & 3) == 3;
        // grow when the swipe comes from the side the container is attached to
        boolean grow = fromLeft == gravityLeft;
        int width = view.getWidth();
        int height = view.getHeight();
        // Views with no size yet are skipped, which also keeps the divisions below away from zero.
        if (width > 0 && height > 0) {
            // Pixel distances become scale fractions of the current size, so a 24 px shrink on a
            // 480 px wide view gives 0.05.
            float shrinkX = maxScaleXDistanceShrink / width;
            float growX = maxScaleXDistanceGrow / width;
            float shrinkY = maxScaleYDistance / height;
            // The pivot sits on the attached edge, so that edge stays put while the opposite edge
            // moves.
            view.setPivotX(gravityLeft ? 0.0f : width);
            float deltaX = AnimationUtils2.lerp(0.0f, grow ? growX : -shrinkX, interpolation);
            float scaleX = deltaX + 1.0f;
            view.setScaleX(scaleX);
            // At full interpolation scaleX is 1 + growX when growing or 1 - shrinkX otherwise, and
            // scaleY is 1 - shrinkY.
            float scaleY = 1.0f - AnimationUtils2.lerp(0.0f, shrinkY, interpolation);
            view.setScaleY(scaleY);
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childAt = viewGroup.getChildAt(i);
                    float pivotX;
                    if (gravityLeft) {
                        // In the child's own coordinates, width - left is the parent's right edge
                        // and -left is the parent's left edge. Each child therefore pivots on the
                        // parent edge opposite the parent's own pivot. The Y pivot is the parent's
                        // top edge.
                        pivotX = (width - childAt.getRight()) + childAt.getWidth();
                    } else {
                        pivotX = -childAt.getLeft();
                    }
                    childAt.setPivotX(pivotX);
                    childAt.setPivotY(-childAt.getTop());
                    // Example with growX 0.05, shrinkY 0.02 and interpolation 1: scaleX is 1.05
                    // and scaleY is 0.98. The child X scale is 0.95, and the child Y scale is 1.05
                    // / 0.98 * 0.95, about 1.018. When shrinking, the child X scale stays 1. A
                    // scaleY of 0 falls back to 1.
                    float childScaleX = grow ? 1.0f - deltaX : 1.0f;
                    float childScaleY = scaleY != 0.0f ? scaleX / scaleY * childScaleX : 1.0f;
                    childAt.setScaleX(childScaleX);
                    childAt.setScaleY(childScaleY);
                }
            }
        }
    }
}
