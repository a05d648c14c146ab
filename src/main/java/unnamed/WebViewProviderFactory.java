/*
 * Gives access to a Chromium support-library WebView layer: its feature names, statics and profile
 * store, a drag-and-drop data provider, and a provider wrapping a given platform WebView.
 */
package unnamed;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public interface WebViewProviderFactory {
    String[] getFeatureNames();

    StaticsBoundaryInterface getStatics();

    ProfileStoreBoundaryInterface getProfileStore();

    DropDataContentProviderBoundaryInterface getDropDataProvider();

    WebViewProviderBoundaryInterface createWebView(WebView webView);
}
