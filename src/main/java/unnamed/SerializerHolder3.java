package unnamed;

public final class SerializerHolder3 {
    /**
     * Every call returns the shared DataSerializer.INSTANCE.
     */
    public final Codec serializer() {
        return DataSerializer.INSTANCE;
    }
}
