/*
 * Contract for writing some content into a caller-supplied OutputStream.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public interface ContentWriter {
    void writeTo(OutputStream out) throws IOException;
}
