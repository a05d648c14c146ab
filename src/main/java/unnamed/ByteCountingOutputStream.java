/*
 * Output stream that discards its data and adds the number of bytes written to count; mode only
 * changes how array writes are handled.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class ByteCountingOutputStream extends OutputStream {
    public long count;
    public final int mode;

    public ByteCountingOutputStream(int mode) {
        this.mode = mode;
    }

    @Override
    public final void write(int b) {
        switch (this.mode){
            case 0:
                count++;
                return;
            default:
                count++;

        }
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        switch (this.mode){
            default:
                super.write(bytes);
                return;
            case 1:
                count += bytes.length;
                return;
        }
    }

    @Override
    public final void write(byte[] bytes, int off, int len) {
        switch (this.mode){
            case 0:
                count += len;
                return;
            default:
                // Outside mode 0 the bounds are checked: OR-ing the values is negative if any one
                // of them is, so off 8 and len 5 on a 10-byte array (10 - 13 = -3) throws.
                if ((off | len | (off + len) | (bytes.length - (off + len))) < 0) {
                    throw new IndexOutOfBoundsException();
                } else {
                    count += len;
                    return;
                }
        }
    }
}
