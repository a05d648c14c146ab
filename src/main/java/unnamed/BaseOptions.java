/*
 * Abstract subclass of Assert that adds only an empty constructor.
 */
package unnamed;

public abstract class BaseOptions extends Assert {
	public BaseOptions() {
	}
}
