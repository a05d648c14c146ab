// Stand-in for the state FirebaseUI auth 0.x (not served here) keeps for its password prompt's sign-in success callback
// (AuthSuccessListener's default kind): the prompt screen and the e-mail being signed in.
package unnamed;

public class PromptHolder {
    /** The WelcomeBackPasswordPrompt screen. */
    public Object prompt;
    /** The e-mail the prompt signs in. */
    public String email;
}
