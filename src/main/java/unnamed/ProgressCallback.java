/*
 * Callback that receives progress updates as an int through onProgress.
 */
package unnamed;

public interface ProgressCallback {

    void onProgress(int progress);
}
