package unnamed;

/**
 * Interface para gestionar un paquete.
 */
public interface PacketHandler {
    /**
     * Handles one raw packet and returns a boolean result.
     */
    boolean process(byte[] packet);

    Purchase2 getParser();
}
