// Stand-in for firebase-sessions' session details (a later release than the served 2.0.7): plain data, the session id.
package unnamed;

public class SharedSessionDetails {
    public String a;
}
