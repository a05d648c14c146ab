// Stand-in for FirebaseUI 0.x's RegisterEmailActivity sign-up listener state as TaskCallback kind 0 reads it (FirebaseUI 0.x is not served): the screen and the email typed.
package unnamed;

public class RegisterEmailHandler {
    public Object activity;
    public Object email;
}
