/*
 * Callback pair that receives a LoadResult when a load succeeds or fails.
 */
package unnamed;

public interface ResourceListener {
    void onLoaded(LoadResult arg1);

    void onFailed(LoadResult arg1);
}
