// Access to package-private members of androidx.cardview 1.0.0's CardView (served; mShadowBounds, mContentPadding and the
// super.setPadding accessor are package-private), for CardView's delegate role merged into TypedHolder kind 13.
package androidx.cardview.widget;

import android.graphics.Rect;

public final class CardViewAccess {
    private CardViewAccess() {
    }

    public static Rect shadowBounds(CardView cardView) {
        return cardView.mShadowBounds;
    }

    public static Rect contentPadding(CardView cardView) {
        return cardView.mContentPadding;
    }

    public static void setSuperPadding(CardView cardView, int left, int top, int right, int bottom) {
        // the compiler's accessor for CardView's super.setPadding (javac does not let source name it)
        try {
            CardView.class.getDeclaredMethod("access$001", CardView.class, int.class, int.class, int.class, int.class)
                    .invoke(null, cardView, left, top, right, bottom);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
