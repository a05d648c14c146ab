package unnamed;

import android.app.PictureInPictureParams;

/**
 * The PictureInPictureParams.Builder calls of API 31 (S), which WithDevicesBaseActivity makes only
 * behind its SDK check. Each returns the builder it was given.
 */
public final class PipBuilderCompat {

    /**
     * Resizing stays seamless, as the platform default, before the aspect ratio is set.
     */
    public static PictureInPictureParams.Builder applyDefaults(PictureInPictureParams.Builder builder) {
        return builder.setSeamlessResizeEnabled(true);
    }

    /**
     * Leaving the app while a workout runs enters picture-in-picture on its own.
     */
    public static PictureInPictureParams.Builder applyAutoEnter(PictureInPictureParams.Builder builder) {
        return builder.setAutoEnterEnabled(true);
    }
}
