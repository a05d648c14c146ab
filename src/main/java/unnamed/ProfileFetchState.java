package unnamed;

/**
 * The listener a token request answers (TokenProvider.getToken): onComplete receives the token, or
 * null when no token source is available yet; onError receives the failure message. The last answer
 * is kept.
 */
public class ProfileFetchState {
    public Object token;
    public String error;
    public boolean done;

    public void onComplete(Object token) {
        this.token = token;
        this.error = null;
        this.done = true;
    }

    public void onError(String message) {
        this.error = message;
        this.done = true;
    }
}
