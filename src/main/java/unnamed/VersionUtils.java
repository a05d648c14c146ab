/*
 * Checks the running Android API level and, at class load, registers extension versions when the
 * platform is new enough.
 */
package unnamed;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public abstract class VersionUtils {
    public static final boolean isVanillaIceCreamOrLater() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // API 35 and above returns true. API 34 returns true only on a preview build whose
        // codename sorts at or after "VanillaIceCream", ignoring case, so a "REL" build at 34
        // returns false. Anything below 34 returns false.
        if (sdkVersion < 35) {
            if (sdkVersion < 34) return false;
            String codename = Build.VERSION.CODENAME;
            Intrinsics.checkNotNullExpressionValue(codename, "CODENAME");
            return !"REL".equals(codename) && codename.toUpperCase(Locale.ROOT).compareTo("VanillaIceCream".toUpperCase(Locale.ROOT)) >= 0;
        }
        return true;
    }

    static {
        // Below API 30 nothing is registered; from 30 up all four values are registered in this
        // order.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 30) {
            SdkExtensions.registerVersion(30);
        }
        if (sdkInt >= 30) {
            SdkExtensions.registerVersion(31);
        }
        if (sdkInt >= 30) {
            SdkExtensions.registerVersion(33);
        }
        if (sdkInt >= 30) {
            SdkExtensions.registerVersion(1000000);
        }
    }
}
