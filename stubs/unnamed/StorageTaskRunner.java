// Stand-in for firebase-storage's StorageTask run step (firebase-storage is not served; the in-memory Storage stand-in completes its tasks itself): nothing to run.
package unnamed;

public class StorageTaskRunner {
    public void execute() {
    }

    public void finish() {
    }
}
