/*
 * DefaultHelper variant that reads an installed package's signing signatures through
 * PackageManager.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageManagerSignatures extends DefaultHelper {
   public PackageManagerSignatures(int value) {
      super(value);
   }

   @Override
   public final Signature[] getPackageSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
      // Flag 64 is PackageManager.GET_SIGNATURES. An unknown package name throws
      // NameNotFoundException to the caller.
      return packageManager.getPackageInfo(packageName, 64).signatures;
   }
}
