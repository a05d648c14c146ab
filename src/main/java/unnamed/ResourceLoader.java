package unnamed;

import android.content.res.Resources;

import java.io.IOException;

/**
 * Loads resource values of a given type.
 */
public interface ResourceLoader {
    /**
     * <p>Returns the value from {@link Resources} source using {@code sourceResId}</p>
     *
     * @param sourceResId resource id
     * @param theme       theme to resolve the resource with
     * @param resources   resources object to retrieve resources from
     * @return loaded value
     */
    Object loadResource(int sourceResId, Resources.Theme theme, Resources resources);

    /**
     * @return required resource type
     */
    Class getType();

    /**
     * @param value resource value to write
     * @throws IOException if writing fails
     */
    void write(Object value) throws IOException;
}
