// Stand-in for firebase-crashlytics' KeysMap as FileHandler's metadata role updates it (firebase-crashlytics is not served; nothing is persisted): the last value; update says whether it changed.
package unnamed;

public class KeyValueMap {
    public String value;

    public synchronized boolean update(String newValue) {
        if (newValue == null ? value == null : newValue.equals(value)) {
            return false;
        }
        value = newValue;
        return true;
    }
}
