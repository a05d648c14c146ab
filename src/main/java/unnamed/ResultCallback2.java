/*
 * Single-method callback that receives a ConnectionState result.
 */
package unnamed;

public interface ResultCallback2 {

    public abstract void onResult(ConnectionState result);

}
