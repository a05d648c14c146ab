// Stand-in for the holder of the library's protobuf encoder that MultiRoleCallback kind 1 reads (a library role, not used by the app): typed as the encoding role of ImportWorkoutHandler; no encoder is built here (null).
package unnamed;

public class EncoderHolder {
    public static final ImportWorkoutHandler ENCODER = null;
}
