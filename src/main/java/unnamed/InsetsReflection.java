/*
 * Looks up, once when the class loads, the reflective handles for reading a Drawable's optical
 * insets: Drawable.getOpticalInsets and the left, top, right and bottom fields of
 * android.graphics.Insets. The available flag tells whether they may be used; when it is false
 * every handle is null.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class InsetsReflection {
    public static boolean available;
    public static Field bottomField;
    public static Field leftField;
    public static Method opticalInsetsMethod;
    public static Field rightField;
    public static Field topField;

    // Either every reflective handle is found or none is kept.
    static {
        Method method;
        Field left;
        Field top;
        Field right;
        Field bottom;
        boolean found;
        try {
            // Class.forName, getMethod and getField throw the three caught exceptions when the
            // platform lacks the class, method or a field. Any other exception, such as an
            // unchecked SecurityException, escapes the static initialiser as
            // ExceptionInInitializerError.
            Class<?> cls = Class.forName("android.graphics.Insets");
            method = Drawable.class.getMethod("getOpticalInsets", new Class[0]);
            left = cls.getField("left");
            top = cls.getField("top");
            right = cls.getField("right");
            bottom = cls.getField("bottom");
            found = true;
        } catch (NoSuchMethodException e2) {
            method = null;
            left = null;
            top = null;
            right = null;
            bottom = null;
            found = false;
        } catch (ClassNotFoundException e3) {
            method = null;
            left = null;
            top = null;
            right = null;
            bottom = null;
            found = false;
        } catch (NoSuchFieldException e4) {
            method = null;
            left = null;
            top = null;
            right = null;
            bottom = null;
            found = false;
        }
        // The public fields are written only here, after all lookups, so a partial lookup never
        // leaves some handles set.
        if (found) {
            opticalInsetsMethod = method;
            leftField = left;
            topField = top;
            rightField = right;
            bottomField = bottom;
            available = true;
        } else {
            opticalInsetsMethod = null;
            leftField = null;
            topField = null;
            rightField = null;
            bottomField = null;
            available = false;
        }
    }
}
