package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;

public final class StartStreamingSerializer implements OP {

    public static final StartStreamingSerializer INSTANCE;
    private static final SerializedDescriptor descriptor;

    static {
        StartStreamingSerializer delegate = new StartStreamingSerializer();
        INSTANCE = delegate;
        // The descriptor declares one element, dataTypeId, at index 0.
        GeneratedDescriptor generated = new GeneratedDescriptor("io.hammerhead.karooext.models.OnStreamState.StartStreaming", delegate, 1);
        generated.addField("dataTypeId", false);
        descriptor = generated;
    }

    @Override
    public final void a(tD0 encoder, Object o) {
        StartStreamingEvent value = (StartStreamingEvent) o;
        Intrinsics.checkNotNullParameter(value, "value");
        SerializedDescriptor descriptor = StartStreamingSerializer.descriptor;
        tD0 output = encoder.a(descriptor);
        output.v(descriptor, 0, value.dataTypeId);
        output.w(descriptor);
    }

    @Override
    public final Object b(Mx decoder) {
        SerializedDescriptor descriptor = StartStreamingSerializer.descriptor;
        Zo input = decoder.s(descriptor);
        String dataTypeId = null;
        // Bit 0 records that element 0 was read. The constructor gets this mask along with a
        // possibly null id.
        int seenFields = 0;
        int reading = 1;
        while (reading != 0) {
            int index = input.f(descriptor);
            // -1 means no elements are left, which ends the loop.
            if (index == -1) {
                reading = 0;
            } else {
                // Only index 0 exists, so any other index is rejected.
                if (index != 0) {
                    throw new UnknownFieldException(index);
                }
                dataTypeId = input.j(descriptor, 0);
                seenFields |= 1;
            }
        }
        // The structure must be ended after the last element is read.
        input.m(descriptor);
        return new StartStreamingEvent(seenFields, dataTypeId);
    }

    @Override
    public final Codec[] c() {
        // The order matches the element indices: index 0 is a String.
        return new Codec[]{StringCodec.INSTANCE};
    }

    @Override
    public final SerializedDescriptor d() {
        return descriptor;
    }
}
