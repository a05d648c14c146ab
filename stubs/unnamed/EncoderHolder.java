// Stand-in for the holder of the library's protobuf encoder that MultiRoleCallback kind 1 reads (a library role): the encoding role of ImportWorkoutHandler.
package unnamed;

public class EncoderHolder {
    public static final ImportWorkoutHandler ENCODER = null;
}
