/*
 * Holds one integer string-resource identifier, assigned in a static initializer.
 */
package unnamed;

public abstract class PlayServicesStrings {
    public static final int common_google_play_services_unknown_issue;

    static {
        common_google_play_services_unknown_issue = 2131951856;
    }
}
