/*
 * Single-method interface for objects that can return their DataSource.
 */
package unnamed;

public interface SourceProvider {
    DataSource getSource();
}
