/*
 * Writes an object into a ProtoOutput under the given field number.
 */
package unnamed;

import java.io.IOException;

public interface ProtoWriter {

    void writeTo(ProtoOutput protoOutputStream, int fieldNumber) throws IOException;
}
