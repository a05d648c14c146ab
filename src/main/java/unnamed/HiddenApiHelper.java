package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Holds only static values. The API level check is fixed when the class loads.
 */
public abstract class HiddenApiHelper {

  /**
   * Whether the device runs API level 27 or later.
   */
  public static final boolean isApi27OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;

  public static boolean initialized;
  public static Method hiddenApiMethod;
}
