/*
 * Base behaviour for a WindowInsetsCompat that keeps its owning insets. By default it describes no
 * insets: zero values, not round, not consumed, no cutout. The consume calls return the owner
 * unchanged. The gesture and tappable getters fall back to getSystemWindowInsets. equals and
 * hashCode use the same five properties, so subclasses that override these getters stay
 * consistent.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Objects;

public class InsetsCompat {
        public static final WindowInsetsCompat EMPTY;
        public final WindowInsetsCompat insets;

        static {
                int sdk = Build.VERSION.SDK_INT;
                // fully consumed insets, built with the builder matching the platform level
                EMPTY = (sdk >= 30 ? new InsetsBuilder30() : sdk >= 29 ? new InsetsBuilder29() : new InsetsBuilder20())
                                .build().mImpl.consumeDisplayCutout().mImpl.consumeStableInsets().mImpl
                                .consumeSystemWindowInsets();
        }

        public InsetsCompat(WindowInsetsCompat windowInsetsCompat) {
                this.insets = windowInsetsCompat;
        }

        public WindowInsetsCompat consumeDisplayCutout() {
                // Nothing can be consumed at this level, so the owner is returned as it is; the
                // same holds for the next two consume methods.
                return this.insets;
        }

        public WindowInsetsCompat consumeStableInsets() {
                return this.insets;
        }

        public WindowInsetsCompat consumeSystemWindowInsets() {
                return this.insets;
        }

        public void applyToView(View view) {
        }

        public DisplayCutoutData getDisplayCutout() {
                // No cutout by default, so equals and hashCode compare null here.
                return null;
        }

        @Override
        public boolean equals(Object obj) {
                if (this == obj) {
                        return true;
                }
                if (!(obj instanceof InsetsCompat)) {
                        return false;
                }
                InsetsCompat insetsCompat = (InsetsCompat) obj;
                // Compares round, consumed, system window, stable and cutout values, the same set
                // hashCode uses below.
                return isRound() == insetsCompat.isRound() && isConsumed() == insetsCompat.isConsumed()
                                && Objects.equals(getSystemWindowInsets(), insetsCompat.getSystemWindowInsets())
                                && Objects.equals(getStableInsets(), insetsCompat.getStableInsets())
                                && Objects.equals(getDisplayCutout(), insetsCompat.getDisplayCutout());
        }

        public Insets2 getInsets(int i) {
                return Insets2.NONE;
        }

        public Insets2 getSystemGestureInsets() {
                // The gesture, mandatory-gesture and tappable getters all return
                // getSystemWindowInsets, so overriding that one method changes all three.
                return getSystemWindowInsets();
        }

        public Insets2 getStableInsets() {
                return Insets2.NONE;
        }

        @Override
        public int hashCode() {
                return Objects.hash(isRound(), isConsumed(), getSystemWindowInsets(), getStableInsets(), getDisplayCutout());
        }

        public Insets2 getMandatorySystemGestureInsets() {
                return getSystemWindowInsets();
        }

        public Insets2 getSystemWindowInsets() {
                return Insets2.NONE;
        }

        public Insets2 getTappableElementInsets() {
                return getSystemWindowInsets();
        }

        public WindowInsetsCompat inset(int i, int i2, int i3, int i4) {
                // Ignores the four amounts and returns the shared fully consumed EMPTY insets.
                return EMPTY;
        }

        public boolean isConsumed() {
                return false;
        }

        public boolean isRound() {
                return false;
        }

        /**
         * The setters here do nothing, so setting state has effect only in subclasses that
         * override them.
         */
        public void setOverriddenInsets(Insets2[] insets2Arr) {}

        public void setRootWindowInsets(WindowInsetsCompat windowInsetsCompat) {
        }

        public void setStableInsets(Insets2 insets2) {}
}
