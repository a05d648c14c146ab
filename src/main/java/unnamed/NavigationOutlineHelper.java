/*
 * Installs a shape outline provider on the navigation view at construction and sets clipping from
 * the rounded flag inherited from OutlineDelegate. When rounded, clipping to the outline is off
 * and the view is redrawn. Otherwise clipping is on and the outline is recomputed.
 */
package unnamed;

import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.navigation.NavigationView;

public final class NavigationOutlineHelper extends OutlineDelegate {
	public NavigationOutlineHelper(NavigationView navigationView) {
		super();
		installOutlineProvider(navigationView);
	}

	private void installOutlineProvider(View view) {
		ViewOutlineProvider roundedCornerOutlineProvider = new ShapeOutlineProvider(this, 2);
		view.setOutlineProvider(roundedCornerOutlineProvider);
	}

	@Override
	public final void applyOutline(NavigationView navigationView) {
		navigationView.setClipToOutline(!isRounded());

		if (isRounded()) {
			navigationView.invalidate();
		} else {
			navigationView.invalidateOutline();
		}
	}

	@Override
	public final boolean isRounded() {
		return rounded;
	}
}
