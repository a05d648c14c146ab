/*
 * Runtime-retained annotation carrying an encoding name, which defaults to "binary".
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodingHint {
    String encoding() default "binary";
}
