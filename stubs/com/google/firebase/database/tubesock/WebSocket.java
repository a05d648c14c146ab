// Stand-in for com.google.firebase.database.tubesock.WebSocket (firebase-database, not served here): the
// in-memory database opens no socket, so frames are only kept in order in sent (opcode byte first) for
// whoever looks.
package com.google.firebase.database.tubesock;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class WebSocket {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    public final List<byte[]> sent = new ArrayList<>();

    public synchronized void send(byte opcode, byte[] data) {
        byte[] frame = new byte[data.length + 1];
        frame[0] = opcode;
        System.arraycopy(data, 0, frame, 1, data.length);
        sent.add(frame);
    }
}
