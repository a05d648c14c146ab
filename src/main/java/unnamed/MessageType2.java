/*
 * Message kinds with fixed wire numbers 0 to 3, exposed through getNumber for protobuf-style enum
 * lookups.
 */
package unnamed;

public enum MessageType2 implements ProtoEnum {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    public final int number;

    MessageType2(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
