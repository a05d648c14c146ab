/*
 * Location callback base: subclasses must handle each LocationResult, while availability changes
 * are ignored unless overridden.
 */
package unnamed;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public abstract class LocationListener2 {
   public abstract void onLocationResult(LocationResult result);

   public void onLocationAvailability(LocationAvailability availability) {
   }
}
