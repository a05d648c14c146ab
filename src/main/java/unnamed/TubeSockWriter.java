/*
 * Builds masked WebSocket frames and queues them for a writer thread. send turns a payload into a
 * complete frame through buildFrame, checks the close state, and adds the buffer to the shared
 * queue. The constructor creates and names the thread but does not start it.
 */
package unnamed;

import com.google.firebase.database.tubesock.WebSocketException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

public final class TubeSockWriter {

    public final TubeSock socket;

    public final LinkedBlockingQueue queue;

    public final Thread thread;

    public WritableByteChannel channel;

    public final Random random;

    public volatile boolean closed;

    public boolean closeSent;

    public TubeSockWriter(TubeSock socket, int threadPosition) {
        super();
        this.random = new Random();
        this.closed = false;
        this.closeSent = false;
        this.thread = TubeSock.threadFactory.newThread(new WriterRunnable(this, 20));
        String threadName = "TubeSockWriter-" + threadPosition;
        this.thread.setName(threadName);
        this.socket = socket;
        this.queue = new LinkedBlockingQueue();
    }

    public final ByteBuffer buildFrame(byte opcode, byte[] data) {
        int frameLength = 6;
        // The header holds 2 bytes plus the 4-byte mask, and 2 or 8 more length bytes for longer
        // payloads: 100 bytes of data give a 106-byte buffer, 300 give 308, and 70000 give 70014.
        if(data.length < '~') {
            frameLength = 6;
        } else if(data.length <= 0xFFFF) {
            frameLength = 8;
        } else {
            frameLength = 14;
        }

        ByteBuffer buffer = ByteBuffer.allocate(data.length + frameLength);
        // Setting the high bit marks FIN, so each frame is complete on its own. The length byte
        // also carries the mask bit, which is why 254 and 0xFF select the 16-bit and 64-bit length
        // forms.
        buffer.put(((byte)(opcode | 0xFFFFFF80)));
        if(data.length < '~') {
            buffer.put(((byte)(data.length | 0x80)));
        } else if(data.length <= 0xFFFF) {
            buffer.put(((byte)254));
            buffer.putShort(((short)data.length));
        } else {
            buffer.put(((byte)0xFF));
            buffer.putInt(0);
            buffer.putInt(data.length);
        }

        // The payload is masked with a random 4-byte key.
        int index = 4;
        byte[] mask = new byte[index];
        this.random.nextBytes(mask);
        buffer.put(mask);
        index = 0;
        while(index < data.length) {
            buffer.put(((byte)(((byte)(data[index] ^ mask[index % 4])))));
            ++index;
        }

        ((Buffer)buffer).flip();
        return buffer;
    }

    public final synchronized void send(byte opcode, byte[] outBuf) {
        ByteBuffer frame = this.buildFrame(opcode, outBuf);
        // After closing, only one close frame (opcode 8) is accepted; a data frame or a second
        // close throws.
        if(this.closed && (this.closeSent || opcode != (((byte) 8)))) {
            throw new WebSocketException("Shouldn\'t be sending");
        }

        if(opcode == (((byte) 8))) {
            this.closeSent = true;
        }

        this.queue.add(frame);
    }
}
