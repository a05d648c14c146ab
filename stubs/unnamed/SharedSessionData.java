// Stand-in for firebase-sessions' shared session data (a later release than the served 2.0.7): plain data, its session details.
package unnamed;

public class SharedSessionData {
    public SharedSessionDetails a;
}
