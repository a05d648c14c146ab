/*
 * Builds a Typeface from one font family by calling Typeface's hidden
 * createFromFamiliesWithDefault through reflection. findCreateMethod looks that method up for a
 * given font family class, and createTypeface uses the inherited family class and method to wrap
 * the family in a one-element array and invoke it statically.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class LollipopTypefaceBuilder extends TypefaceCompatBase {

    @Override
    public final Typeface createTypeface(Object family) {
        try {
            Object familyArray = Array.newInstance(this.fontFamilyClass, 1);
            Array.set(familyArray, 0, family);
            // Reflection failures are rethrown as unchecked RuntimeExceptions.
            return (Typeface) this.createFromFamiliesMethod.invoke(null, new Object[]{familyArray, "sans-serif", -1, -1});
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Method findCreateMethod(Class fontFamily) throws NoSuchMethodException {
        // The array parameter type is taken from a throwaway one-element array of the family
        // class.
        Method m = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", new Class[]{Array.newInstance(fontFamily, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE});
        m.setAccessible(true);
        return m;
    }
}
