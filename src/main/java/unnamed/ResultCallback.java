/*
 * Single-method callback that receives one ErrorResult through onResult.
 */
package unnamed;

public interface ResultCallback {

    void onResult(ErrorResult result);
}
