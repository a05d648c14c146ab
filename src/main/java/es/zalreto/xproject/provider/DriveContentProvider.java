/*
 * Reuses the base provider's status and message handling unchanged, adding only a static helper
 * that builds this provider's content URI.
 */
package es.zalreto.xproject.provider;

import android.content.Context;
import android.net.Uri;
import es.zalreto.xproject.R;

public class DriveContentProvider extends VinContentProvider {

    public static Uri buildDriveUri (Context context) {
        return Uri.withAppendedPath(Uri.parse("content://" + context.getString(R.string.authority_drive)), "drive");
    }

}
