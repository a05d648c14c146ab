package es.zalreto.xproject.provider;

import android.content.Context;
import android.net.Uri;

public class DriveContentProvider extends VinContentProvider {

    /**
     * The authority comes from a string resource, and "drive" is appended as the path.
     */
    public static Uri buildDriveUri (Context context) {
        return Uri.withAppendedPath(Uri.parse("content://" + context.getString(2131951735)), "drive");
    }

}
