package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;

import java.util.Map;

/**
 * Serializer for HttpResponseState.Complete with four elements: statusCode 0, headers 1, body 2,
 * error 3. Encode, decode and c() must all keep this index order.
 */
public final class HttpResponseCompleteSerializer implements OP {
    public static final HttpResponseCompleteSerializer INSTANCE;
    private static final SerializedDescriptor descriptor;

    @Override
    public final SerializedDescriptor d() {
        return descriptor;
    }

    @Override
    public final void a(tD0 encoder, Object object) {
        HttpResponseStateSealed httpResponseState = (HttpResponseStateSealed)object;
        Intrinsics.checkNotNullParameter(httpResponseState, "value");
        tD0 encoder2 = encoder.a(descriptor);
        encoder2.m(0, httpResponseState.statusCode, descriptor);
        encoder2.r(descriptor, 1, HttpResponseStateSealed.serializers[1], httpResponseState.headers);
        encoder2.q(descriptor, 2, ByteArraySerializers.INSTANCE, httpResponseState.body);
        encoder2.q(descriptor, 3, NullableStringSerializers.INSTANCE, httpResponseState.error);
        encoder2.w(descriptor);
    }

    @Override
    public final Object b(Mx decoder) {
        SerializedDescriptor serialDescriptor = descriptor;
        Zo compositeDecoder = decoder.s(serialDescriptor);
        Codec[] serializers = HttpResponseStateSealed.serializers;
        boolean reading = true;
        int statusCode = 0;
        byte[] body = null;
        String error = null;
        // Each read sets bit 1 << index. For example, reading statusCode and body gives 1 | 4 = 5.
        // The mask is passed to the constructor along with the values.
        int mask = 0;
        Map map = null;
        while (reading) {
            int index = compositeDecoder.f(serialDescriptor);
            // -1 ends the loop, and any index outside 0 to 3 throws UnknownFieldException.
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index != 3) {
                                throw new UnknownFieldException(index);
                            }
                            error = (String)compositeDecoder.w(serialDescriptor, 3, NullableStringSerializers.INSTANCE, error);
                            mask |= 8;
                            continue;
                        }
                        body = (byte[])compositeDecoder.w(serialDescriptor, 2, ByteArraySerializers.INSTANCE, body);
                        mask |= 4;
                        continue;
                    }
                    map = (Map)compositeDecoder.p(serialDescriptor, 1, serializers[1], map);
                    mask |= 2;
                    continue;
                }
                statusCode = compositeDecoder.q(serialDescriptor, 0);
                mask |= 1;
                continue;
            }
            reading = false;
        }
        // The composite decoder is ended only after every element has been read, and before the
        // object is built.
        compositeDecoder.m(serialDescriptor);
        return new HttpResponseStateSealed(mask, statusCode, map, body, error);
    }

    @Override
    public final Codec[] c() {
        Codec headersSerializer = HttpResponseStateSealed.serializers[1];
        Codec bodySerializer = ValueWriter.wrapIfNeeded(ByteArraySerializers.INSTANCE);
        Codec errorSerializer = ValueWriter.wrapIfNeeded(NullableStringSerializers.INSTANCE);
        // Child serializers are listed in the same index order as the descriptor elements.
        return new Codec[]{NW.a, headersSerializer, bodySerializer, errorSerializer};
    }

    static {
        HttpResponseCompleteSerializer httpResponseCompleteSerializer;
        INSTANCE = httpResponseCompleteSerializer = new HttpResponseCompleteSerializer();
        // The order of the j calls below sets element indexes 0 to 3, which the other methods rely
        // on.
        bk0 descriptorBuilder = new bk0("io.hammerhead.karooext.models.HttpResponseState.Complete", httpResponseCompleteSerializer, 4);
        descriptorBuilder.j("statusCode", false);
        descriptorBuilder.j("headers", false);
        descriptorBuilder.j("body", false);
        descriptorBuilder.j("error", false);
        descriptor = descriptorBuilder;
    }
}
