/*
 * Maps one argument to a value, with behaviour picked by selector through the three shared
 * instances. Selector 0 turns a File into its canonical absolute path. Selector 1 formats a map
 * entry as an indented key = value line. Any other selector returns a SequenceIterator over a
 * ViewGroup, or null for other views.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function1;

import java.io.File;
import java.util.Map;

public final class ValueMapper extends FunctionBase implements Function1 {
    public static final ValueMapper CANONICAL_PATH     = new ValueMapper(1, 0);
    public static final ValueMapper ENTRY_FORMATTER    = new ValueMapper(1, 1);
    public static final ValueMapper VIEW_GROUP_CAST    = new ValueMapper(1, 2);

    public final int selector;

    public ValueMapper(int arity, int selector) {
        super(arity);
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object argument) {
        try {
            switch (selector) {
                case 0: {
                    File file = (File) argument;
                    String canonical;
                    // getCanonicalFile can throw IOException, which leaves unchanged through
                    // sneakyThrow.
                    canonical = file.getCanonicalFile().getAbsolutePath();

                    return new CanonicalPath(canonical);
                }

                case 1: {
                    Map.Entry entry = (Map.Entry) argument;

                    Object value = entry.getValue();
                    String valueStr;
                    // Byte arrays are printed element by element, e.g. {1, -2} becomes [1, -2],
                    // instead of the array's default string.
                    if (value instanceof byte[]) {
                        byte[] bytes = (byte[]) value;
                        StringBuilder builder = new StringBuilder();
                        builder.append("[");
                        int count = 0;
                        for (byte b : bytes) {
                            // The separator goes before every element except the first.
                            if (++count > 1) {
                                builder.append(", ");
                            }
                            builder.append(String.valueOf(b));
                        }
                        builder.append("]");
                        valueStr = builder.toString();
                    } else {
                        valueStr = String.valueOf(entry.getValue());
                    }

                    // The key must be an EntryKey; its name forms the left side, e.g. "  size =
                    // 4".
                    return TextUtil.concat(new StringBuilder("  "), ((EntryKey) entry.getKey()).name, " = ", valueStr);
                }

                default: {
                    View view = (View) argument;
                    ViewGroup group = view instanceof ViewGroup ? (ViewGroup) view : null;
                    return group != null ? new SequenceIterator(group, 10) : null;
                }
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or not, is rethrown as is rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as IOException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
