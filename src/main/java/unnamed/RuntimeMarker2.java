package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention lets code read this marker through reflection.
 */
@Retention(value=RetentionPolicy.RUNTIME)
public @interface RuntimeMarker2 {
}
