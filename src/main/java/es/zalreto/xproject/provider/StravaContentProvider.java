/*
 * Reuses the base provider's behaviour unchanged, adding only a static helper that builds this
 * provider's content URI.
 */
package es.zalreto.xproject.provider;

import android.content.Context;
import android.net.Uri;
import es.zalreto.xproject.R;

public class StravaContentProvider extends VinContentProvider {

    public static Uri buildStravaUri(Context context) {

        return Uri.withAppendedPath(Uri.parse("content://" + context.getString(R.string.authority_strava)), "/strava");

    }
}
