package unnamed;

public final class SerializerHolder {
    /**
     * Always returns the shared PlanSerializer instance, not a new codec.
     */
    public final Codec serializer(){
        return PlanSerializer.INSTANCE;
    }
}
