/*
 * Declares how a value is encoded, decoded, wrapped and resolved, and exposes Callback3 accessors.
 */
package unnamed;

public interface ValueCodec {
    Object decodeWith(ValueFormat format);

    Callback3 getDefault();

    Callback3 getFallback();

    Callback3 getOrigin();

    Object encodeWith(ValueFormat format);

    Object resolve();

    Callback3 resolveLater();

    Object wrapWith(Mh value);
}
