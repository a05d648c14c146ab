// Stand-in for the R8-named static lambda a of youtube-player core's WebViewYouTubePlayer$initWebView$2 (an anonymous class of the served jar, not reachable from Java source), as TaskSupplier kind 14 calls it: does nothing.
package unnamed;

import android.webkit.WebChromeClient;

import kotlin.Unit;

public class WebViewYouTubePlayer$initWebView$2 {
    public static Object a(WebChromeClient.CustomViewCallback callback) {
        return Unit.INSTANCE;
    }
}
