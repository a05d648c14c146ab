/*
 * Wraps another TransformationMethod and, while TextTransformer reports state 1, passes the
 * delegate's output through TextTransformer over its whole length.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public final class TransformationWrapper implements TransformationMethod {

    private final TransformationMethod delegate;

    public TransformationWrapper(TransformationMethod delegate) {
        this.delegate = delegate;
    }
    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        // In layout editor preview the source is returned untouched, before the delegate is
        // consulted.
        if (view.isInEditMode()) return source;

        // With no delegate the source itself is used; a null result, or any state other than 1,
        // passes through unchanged.
        CharSequence result = delegate != null ? delegate.getTransformation(source, view) : source;
        if (result == null || TextTransformer.getInstance().getState() != 1)
            return result;
        TextTransformer transformer = TextTransformer.getInstance();
        return transformer.transform(0, result.length(), result, Integer.MAX_VALUE, 0);
    }

    @Override
    public final void onFocusChanged(
            View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        // Focus changes go only to the delegate; with none they are ignored.
        if (delegate != null)
            delegate.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
    }
}
