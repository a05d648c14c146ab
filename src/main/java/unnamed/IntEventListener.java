/*
 * Receives index-based notifications: a value update, a change, or a removal.
 */
package unnamed;

public interface IntEventListener
{
	void onIndexUpdated( int index, float value );
	void onIndexChanged( int index );
	void onIndexRemoved( int index );
}
