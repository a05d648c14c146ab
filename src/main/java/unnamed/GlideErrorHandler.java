/*
 * Converts a Glide load failure into a render-error event for an in-app message, reporting nothing
 * unless both target and callback are set.
 */
package unnamed;

import com.bumptech.glide.load.engine.GlideException;

import java.util.Objects;

public final class GlideErrorHandler {
    public final AbstractInAppMessage target;
    public final ErrorCallback errorCallback;

    public GlideErrorHandler(AbstractInAppMessage controller, ErrorCallback callback) {
        this.target = controller;
        this.errorCallback = callback;
    }

    public final void reportError(GlideException error) {
        error.getMessage();
        Objects.toString(error.getCause());
        AnimationUtils3.trace();
        if (target != null && errorCallback != null) {
            // Only "Failed to decode" in the localized message means an unsupported image format;
            // anything else is unspecified. The callback must be a RenderErrorListener.
            if (error.getLocalizedMessage().contains("Failed to decode")) {
                ((RenderErrorListener) errorCallback).onRenderError(RenderErrorType.IMAGE_UNSUPPORTED_FORMAT);
            } else {
                ((RenderErrorListener) errorCallback).onRenderError(RenderErrorType.UNSPECIFIED_RENDER_ERROR);
            }
        }
    }
}
