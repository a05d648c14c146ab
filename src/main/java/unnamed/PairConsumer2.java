package unnamed;

/**
 * Callback taking one name and value pair of strings per call.
 */
public interface PairConsumer2 {
    void accept(String name, String value);
}
