package unnamed;

public final class SerializerHolder2 {

    public final Codec serializer() {
        // Reads the shared cached value on every call. Nothing is stored in this object.
        return (Codec) ((PickerSelection) SerializedModel.cachedSerializer).getValue();
    }
}
