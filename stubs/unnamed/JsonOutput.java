// Stand-in for firebase-encoders-json's JsonValueObjectEncoderContext (18.0.1 is served, the class is
// package-private): the active flag ActionDispatcher's kind 22 sets on the context it wraps.
package unnamed;

public class JsonOutput {
    public boolean active;
}
