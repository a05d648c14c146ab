/*
 * Callback that receives one name and value string pair per call.
 */
package unnamed;

public interface NameValueConsumer {
    void accept(String name, String value);
}
