/*
 * Draws vertical and horizontal fast-scroll bars over a RecyclerView and tracks their visibility.
 * The constructor sizes the drawables, wires the show/hide animator and attaches to the view. b
 * draws track and thumb around verticalThumbCenterY and horizontalThumbCenterX while
 * animationState is non-zero. setScrollState moves between states 0, 1 and 2, fades the bars in
 * through animateIn and posts hideRunnable with a delay. The two hit tests check points against
 * the current thumb rectangles.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class FastScroller extends androidx.recyclerview.widget.k {
	/**
	 * Applied to the vertical thumb while dragging (state 2); EMPTY_STATE_SET restores its normal
	 * look.
	 */
	public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
	public static final int[] EMPTY_STATE_SET = new int[0];
	public final int scrollBarMargin;
	public final int scrollBarRange;

	public final Drawable horizontalTrackDrawable;
	public final StateListDrawable horizontalThumbDrawable;
	public final Drawable verticalTrackDrawable;
	public final StateListDrawable verticalThumbDrawable;
	public float horizontalDragX;
	public float verticalDragY;

	public int recyclerViewHeight;
	public int recyclerViewWidth;
	public RecyclerView recyclerView;

	public final int horizontalThumbHeight;
	public int horizontalThumbWidth;
	public final int horizontalTrackHeight;
	public int verticalThumbHeight;
	public final int verticalThumbWidth;
	public final int verticalTrackWidth;
	public final int[] horizontalRange;
	public final int[] verticalRange;
	public final DeferredTask hideRunnable;

	public int scrollState;
	/**
	 * animateIn starts a fade-in only from states 0 and 3; b draws nothing while this is 0.
	 */
	public int animationState;

	public boolean horizontalVisible;
	public boolean verticalVisible;

	public int scrollPointerState;
	public int verticalThumbCenterY;
	public int horizontalThumbCenterX;
	public final ValueAnimator showHideAnimator;
	public FastScroller(RecyclerView recyclerView, StateListDrawable verticalThumbDrawable, Drawable verticalTrackDrawable,
						StateListDrawable horizontalThumbDrawable, Drawable horizontalTrackDrawable, int defaultWidth, int scrollBarMargin, int scrollBarRange) {
		this.recyclerViewWidth = 0;
		this.recyclerViewHeight = 0;
		this.verticalVisible = false;
		this.horizontalVisible = false;
		this.scrollState = 0;
		this.scrollPointerState = 0;
		this.verticalRange = new int[2];
		this.horizontalRange = new int[2];
		this.showHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
		this.animationState = 0;
		this.hideRunnable = new DeferredTask(this, 23);
		ScrollListener scrollListener = new ScrollListener(this);
		this.verticalThumbDrawable = verticalThumbDrawable;
		this.verticalTrackDrawable = verticalTrackDrawable;
		this.horizontalThumbDrawable = horizontalThumbDrawable;
		this.horizontalTrackDrawable = horizontalTrackDrawable;
		// Each size is the larger of defaultWidth and the drawable's intrinsic width, e.g. default
		// 8 and intrinsic 12 give 12; the horizontal heights also use intrinsic width.
		this.verticalThumbWidth = Math.max(defaultWidth, verticalThumbDrawable.getIntrinsicWidth());
		this.verticalTrackWidth = Math.max(defaultWidth, verticalTrackDrawable.getIntrinsicWidth());
		this.horizontalThumbHeight = Math.max(defaultWidth, horizontalThumbDrawable.getIntrinsicWidth());
		this.horizontalTrackHeight = Math.max(defaultWidth, horizontalTrackDrawable.getIntrinsicWidth());
		this.scrollBarMargin = scrollBarMargin;
		this.scrollBarRange = scrollBarRange;
		verticalThumbDrawable.setAlpha(255);
		verticalTrackDrawable.setAlpha(255);
		showHideAnimator.addListener(new AnimatorStateListener(this));
		showHideAnimator.addUpdateListener(new AnimatorUpdateHandler(this, 2));

		RecyclerView previous = this.recyclerView;
		if (previous != recyclerView) {
			if (previous != null) {
				androidx.recyclerview.widget.n layoutManager = previous.D;
				if (layoutManager != null) {
					layoutManager.c("Cannot remove item decoration during a scroll  or layout");
				}

				ArrayList decorations = previous.F;
				decorations.remove(this);
				if (decorations.isEmpty()) {
					previous.setWillNotDraw(previous.getOverScrollMode() == 2);
				}

				previous.P();
				previous.requestLayout();
				RecyclerView current = this.recyclerView;
				current.G.remove(this);
				if (current.H == this) {
					current.H = null;
				}

				ArrayList scrollListeners = this.recyclerView.z0;
				if (scrollListeners != null) {
					scrollListeners.remove(scrollListener);
				}

				this.recyclerView.removeCallbacks(hideRunnable);
			}

			// Stores the view and registers this object and its scroll listener with it; a null
			// view leaves it unattached.
			this.recyclerView = recyclerView;
			if (recyclerView != null) {
				recyclerView.g(this);
				this.recyclerView.G.add(this);
				this.recyclerView.h(scrollListener);
			}
		}
	}

	/**
	 * Turns a drag across the range into a scroll delta. Example: range {0,100}, length 1000 and
	 * handle 200 give di 800, so a 25-pixel move gives 200. The delta is returned only if
	 * scrollOffset plus it stays in 0..di-1: offset 300 returns 200 but 700 returns 0. An empty
	 * range returns 0 before dividing.
	 */
	public static int scrollOffsetFor(float moveStart, float moveEnd, int[] range, int length, int scrollOffset, int handleLength) {
		int rangeSize = range[1] - range[0];
		if (rangeSize == 0) {
			return 0;
		} else {
			int di = length - handleLength;
			int d = (int)((moveEnd - moveStart) / (rangeSize) * di);
			int ds = scrollOffset + d;
			return ds < di && ds >= 0 ? d : 0;
		}
	}

	@Override
	public final void b(Canvas canvas, RecyclerView recyclerViewScroller) {
		// A size change only records the new size and resets the state to 0; drawing waits for the
		// next pass.
		if (recyclerViewWidth != recyclerView.getWidth() || recyclerViewHeight != recyclerView.getHeight()) {
			recyclerViewWidth = recyclerView.getWidth();
			recyclerViewHeight = recyclerView.getHeight();
			setScrollState(0);
		} else if (animationState != 0) {
			if (verticalVisible) {
				int width = recyclerViewWidth - verticalThumbWidth;
				// Thumb bounds sit at the origin and the canvas is translated to place it, e.g.
				// width 1080 and thumb 24 give x 1056, and center 500 with height 100 gives top
				// 450.
				int top = verticalThumbCenterY - verticalThumbHeight / 2;


				verticalThumbDrawable.setBounds(0, 0, verticalThumbWidth, verticalThumbHeight);

				verticalTrackDrawable.setBounds(0, 0, verticalTrackWidth, recyclerViewHeight);

				WeakHashMap views = ViewRegistry.views;
				// Layout direction 1 is right-to-left
				if (recyclerView.getLayoutDirection() == 1) {
					// In right-to-left layout the track is drawn at the left edge. The thumb is
					// mirrored by shifting right by its width and flipping x. Each transform is
					// undone in reverse order so later drawing starts from the original canvas.
					verticalTrackDrawable.draw(canvas);

					canvas.translate((float) verticalThumbWidth, (float) top);
					canvas.scale(-1.0F, 1.0F);

					verticalThumbDrawable.draw(canvas);

					canvas.scale(-1.0F, 1.0F);
					canvas.translate((float) (-verticalThumbWidth), (float) (-top));
				} else {
					canvas.translate((float) width, 0.0F);

					verticalTrackDrawable.draw(canvas);

					canvas.translate(0.0F, (float) top);

					verticalThumbDrawable.draw(canvas);

					canvas.translate((float) (-width), (float) (-top));
				}
			}

			// Uses the same translate-then-draw pattern along the bottom edge, undone afterwards.
			if (horizontalVisible) {
				int top = recyclerViewHeight - horizontalThumbHeight;
				int left = horizontalThumbCenterX - horizontalThumbWidth / 2;

				horizontalThumbDrawable.setBounds(0, 0, horizontalThumbWidth, horizontalThumbHeight);
				horizontalTrackDrawable.setBounds(0, 0, recyclerViewWidth, horizontalTrackHeight);

				canvas.translate(0.0F, (float)top);
				horizontalTrackDrawable.draw(canvas);
				canvas.translate((float)left, 0.0F);
				horizontalThumbDrawable.draw(canvas);
				canvas.translate((float)(-left), (float)(-top));
			}

		}
	}

	/**
	 * Tests the bottom band of thumb height and the thumb's x span. Integer halving drops a pixel
	 * for odd widths: 51 gives ±25.
	 */
	public final boolean isPointInsideHorizontalThumb(float x, float y) {
		if (y >= recyclerViewHeight - horizontalThumbHeight) {
			int halfWidth = horizontalThumbWidth / 2;
			if (x >= horizontalThumbCenterX - halfWidth && x <= halfWidth + horizontalThumbCenterX) {
				return true;
			}
		}
		return false;
	}

	public final boolean isPointInsideVerticalThumb(float x, float y) {
		WeakHashMap views = ViewRegistry.views;
		// Layout direction 1 is right-to-left
		boolean rtl = recyclerView.getLayoutDirection() == 1;
		boolean inside = false;
		// In right-to-left layout the thumb column is at the left edge, otherwise at the right.
		if (rtl ? x <= verticalThumbWidth : x >= recyclerViewWidth - verticalThumbWidth) {
			int halfHeight = verticalThumbHeight / 2;
			if (y >= verticalThumbCenterY - halfHeight && y <= halfHeight + verticalThumbCenterY) {
				inside = true;
			}
		}
		return inside;
	}

	public final void setScrollState(int state) {
		// Entering state 2 presses the thumb and cancels any pending hide.
		if(state == 2 && scrollState != 2) {
			verticalThumbDrawable.setState(PRESSED_STATE_SET);
			recyclerView.removeCallbacks(hideRunnable);
		}

		if(state == 0) {
			recyclerView.invalidate();
		} else {
			animateIn();
		}

		// Leaving state 2 clears the pressed look and schedules hiding after 1200 ms; state 1
		// reschedules it for 1500 ms. Both checks compare against the old scrollState, which is
		// why it is updated last.
		if (scrollState == 2 && state != 2) {
			verticalThumbDrawable.setState(EMPTY_STATE_SET);
			recyclerView.removeCallbacks(hideRunnable);
			recyclerView.postDelayed(hideRunnable, 1200);
		} else if(state == 1) {
			recyclerView.removeCallbacks(hideRunnable);
			recyclerView.postDelayed(hideRunnable, 1500);
		}

		scrollState = state;
	}

	public final void animateIn() {
		switch(animationState) {
			case 0:
				break;
			case 3:
				showHideAnimator.cancel();
				break;
			default:
				return;
		}

		animationState = 1;
		// Resumes from the animator's current value toward 1 over 500 ms, so a partly faded bar
		// does not jump.
		showHideAnimator.setFloatValues(new float[]{(Float)showHideAnimator.getAnimatedValue(), 1.0F});
		showHideAnimator.setDuration(500L);
		showHideAnimator.setStartDelay(0L);
		showHideAnimator.start();
	}


}
