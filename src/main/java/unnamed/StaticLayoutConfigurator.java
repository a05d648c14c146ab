package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

/**
 * Abstract class that allows custom configuration of StaticLayout.
 */
public abstract class StaticLayoutConfigurator {

    /**
     * Configure a StaticLayout as needed for the provided TextView.
     *
     * @param builder StaticLayout builder for the layout being constructed.
     * @param textView Where the configuration may provide hints as to how the layout should be
     * configured.
     */
    public abstract void configure(StaticLayout.Builder builder, TextView textView);

    // Reads the value through reflection, defaulting to false.
    public boolean isHorizontallyScrolling(TextView textView) {
        // The result is cast to Boolean and unboxed, so the helper must return a Boolean for this
        // getter.
        return (Boolean) ReflectionUtils.invokeMethod(textView, "getHorizontallyScrolling", false);
    }

}
