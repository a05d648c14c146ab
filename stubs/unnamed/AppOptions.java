// Stand-in for FirebaseOptions as firebase-firestore's platform info reads it (the application ID); plain data.
package unnamed;

public class AppOptions {
    public String applicationId = "";
}
