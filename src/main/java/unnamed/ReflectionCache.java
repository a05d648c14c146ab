/*
 * Holds three hidden list methods, looked up once at class load so callers can invoke them
 * reflectively. When a lookup fails, that method and each later one stay null while earlier ones
 * keep their value, so initialized, not a null check on one field, tells whether all three are
 * usable.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

public abstract class ReflectionCache {
    public static final boolean initialized;
    public static final Method positionSelectorMethod;
    public static final Method setNextSelectedPositionIntMethod;
    public static final Method setSelectedPositionIntMethod;

    static {
        // Hidden list methods looked up reflectively; initialized is true only when all were found.
        Method positionSelector = null;
        Method setSelectedPositionInt = null;
        Method setNextSelectedPositionInt = null;
        boolean found = false;
        // The lookups run in the order positionSelector, setSelectedPositionInt,
        // setNextSelectedPositionInt, and found becomes true only after the third succeeds.
        try {
            positionSelector = AbsListView.class.getDeclaredMethod("positionSelector",
                    int.class, View.class, boolean.class, float.class, float.class);
            positionSelector.setAccessible(true);
            setSelectedPositionInt = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", int.class);
            setSelectedPositionInt.setAccessible(true);
            setNextSelectedPositionInt = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", int.class);
            setNextSelectedPositionInt.setAccessible(true);
            found = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // The finals are assigned from locals after the try, since a static final must be set
        // exactly once on every path.
        positionSelectorMethod = positionSelector;
        setSelectedPositionIntMethod = setSelectedPositionInt;
        setNextSelectedPositionIntMethod = setNextSelectedPositionInt;
        initialized = found;
    }
}
