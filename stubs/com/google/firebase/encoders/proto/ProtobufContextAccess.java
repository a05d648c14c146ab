// Access to the package-private ProtobufDataEncoderContext of firebase-encoders-proto 16.0.0 (served; its constructor is
// package-private), for the protobuf encoding role of ImportWorkoutHandler (encodeToStream).
package com.google.firebase.encoders.proto;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;

import java.io.OutputStream;
import java.util.Map;

public final class ProtobufContextAccess {
    private ProtobufContextAccess() {
    }

    /** A protobuf encoding context writing to output with the given encoders. */
    public static ObjectEncoderContext newContext(OutputStream output, Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder) {
        return new ProtobufDataEncoderContext(output, objectEncoders, valueEncoders, fallbackEncoder);
    }
}
