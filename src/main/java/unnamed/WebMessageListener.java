/*
 * Callback that receives a posted WebMessage along with the WebView, its content source, the
 * sender's origin and whether it came from the main frame.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

public interface WebMessageListener {
    void onPostMessage(WebView webView, ContentSource contentSource, Uri sourceOrigin, boolean isMainFrame, WebMessage webMessage);
}
