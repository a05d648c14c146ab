/*
 * Static wrappers over View calls: one sets scroll indicators, and the other wraps the root window
 * insets in a holder that refers to itself and applies them to the root view.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class ViewCompatHelper
{

	public static void setScrollIndicatorsCompat(View view, int indicators, int mask) {
		view.setScrollIndicators(indicators, mask);
	}

	public static WindowInsetsHolder getRootWindowInsetsCompat(View view) {
		WindowInsets rootInsets = view.getRootWindowInsets();
		// When the platform gives no root insets, null is returned and nothing is applied.
		if(rootInsets == null) {
			return null;
		} else {
			WindowInsetsHolder insets = WindowInsetsHolder.fromPlatform(null, rootInsets);
			InsetsCompat impl = insets.impl;
			impl.setRootInsets(insets);
			impl.applyToView(view.getRootView());
			return insets;
		}
	}
}
