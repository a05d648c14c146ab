package unnamed;

/**
 * Callback that receives an {@link ExecutorRegistry}.
 */
public interface ResultCallback4 {

    void onResult(ExecutorRegistry status);
}
