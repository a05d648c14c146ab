/*
 * Declares one no-argument start() operation that implementing classes provide.
 */
package unnamed;

public interface Startable {

    void start();
}
