/*
 * Provides a logging base whose log method formats a message and passes it, with a one-shot
 * per-thread tag, to the abstract write. debug, info and warn forward at priorities 3, 4 and 5,
 * which match Android's DEBUG, INFO and WARN levels.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public abstract class LogTree {

    public final ThreadLocal<String> tag = new ThreadLocal<>();

    /**
     * The tag is cleared once read, so it applies only to the next message on this thread. The
     * result is null when no tag was set.
     */
    public String consumeTag() {
        String tag = this.tag.get();
        if (tag != null) {
            this.tag.remove();
        }
        return tag;
    }

    public void debug(String message, Object... args) {
        Intrinsics.checkNotNullParameter(args, "args");
        log(3, message, (Object[]) Arrays.copyOf(args, args.length));
    }

    public abstract void write(int i, String tag, String message);

    public final void log(int priority, String message, Object... args) {
        // The tag is consumed before the message check, so it is used up even when the message is
        // then dropped.
        String countDown = consumeTag();

        // A null or empty message writes nothing.
        if (message != null && message.length() != 0) {
            // Formatting happens only when arguments are given, so a message containing a literal
            // "%" but no arguments is passed through unchanged. With arguments, a malformed format
            // string throws.
            if (args.length != 0) {
                Object[] objArr = Arrays.copyOf(args, args.length);
                message = String.format(message, Arrays.copyOf(objArr, objArr.length));
            }

            write(priority, countDown, message);
        }
    }

    public void warn(String message, Object... args) {
        Intrinsics.checkNotNullParameter(args, "args");
        log(5, message, Arrays.copyOf(args, args.length));
    }
    public void info(String message, Object... args) {
        Intrinsics.checkNotNullParameter(args, "args");
        log(4, message, Arrays.copyOf(args, args.length));
    }
}
