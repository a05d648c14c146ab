/*
 * Sends each reported message as one line to a PrintStream or a PrintWriter, chosen by mode.
 */
package unnamed;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class PrintSink extends PowerProfileUtils {
    public final int mode;

    public final Object target;

    public PrintSink(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void reportError(final String msg) {
        // Mode 0 requires target to be a PrintStream. Any other mode casts it to a PrintWriter, so
        // a target of the other type throws ClassCastException.
        switch (mode) {
            case 0: {
                ((PrintStream) target).println((Object) msg);
                return;
            }
            default: {
                ((PrintWriter) target).println((Object) msg);
            }
        }
    }
}
