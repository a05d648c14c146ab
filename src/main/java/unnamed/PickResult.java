/*
 * Immutable outcome of picking a subchannel. It is either a chosen subchannel with an optional
 * stream tracer factory and OK status, or no subchannel with an error status. equals, hashCode and
 * toString all cover the same four fields, so equal results hash alike.
 */
package unnamed;

import java.util.Arrays;

public final class PickResult {

    /**
     * Shared result with no subchannel, no tracer factory, OK status and drop false.
     */
    public static final PickResult e = new PickResult(null, null, GrpcStatus.OK, false);

    public final ToolbarBehavior subchannel;

    public final StreamTracerFactory streamTracerFactory;

    public final GrpcStatus status;

    /**
     * Each factory shown passes false here, and only the constructor can set it.
     */
    public final boolean drop;

    public PickResult(ToolbarBehavior subchannel, StreamTracerFactory streamTracerFactory, GrpcStatus status,
                       boolean drop) {
        this.subchannel = subchannel;
        this.streamTracerFactory = streamTracerFactory;
        EX.l(status, "status");
        this.status = status;
        this.drop = drop;
    }

    /**
     * Builds an error result with no subchannel; the check message states that an OK status is not
     * accepted here.
     */
    public static PickResult a(GrpcStatus error) {
        EX.d("error status shouldn't be OK", !error.isOk());
        return new PickResult(null, null, error, false);
    }

    public static PickResult b(ToolbarBehavior subchannel, StreamTracerFactory streamTracerFactory) {
        EX.l(subchannel, "subchannel");
        return new PickResult(subchannel, streamTracerFactory, GrpcStatus.OK, false);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof PickResult)) {
            return false;
        }
        PickResult that = (PickResult) o;
        return CommonUtils.equalsNullable(this.subchannel, that.subchannel)
                && CommonUtils.equalsNullable(this.status, that.status)
                && CommonUtils.equalsNullable(this.streamTracerFactory, that.streamTracerFactory)
                && this.drop == that.drop;
    }

    @Override
    public final int hashCode() {
        // drop is boxed into the array, so it counts toward the hash just as it does in equals.
        return Arrays.hashCode(new Object[]{subchannel, status, streamTracerFactory, drop});
    }

    @Override
    public final String toString() {
        ToStringFields fields = ToStringSupport.helperFor(this);
        fields.add(subchannel, "subchannel");
        fields.add(streamTracerFactory, "streamTracerFactory");
        fields.add(status, "status");
        fields.addFlag("drop", drop);
        return fields.toString();
    }
}
