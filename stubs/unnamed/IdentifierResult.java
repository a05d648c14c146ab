// Stand-in for the process details firebase-crashlytics names its files folder by (firebase-crashlytics is not served): the name.
package unnamed;

public class IdentifierResult {
    public String value = "";
}
