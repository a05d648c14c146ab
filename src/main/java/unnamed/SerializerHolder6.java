package unnamed;

public final class SerializerHolder6 {

    /**
     * Every call returns the same GeneratedSerializer6.INSTANCE reference.
     */
    public final Codec serializer() {
        return GeneratedSerializer6.INSTANCE;
    }

}
