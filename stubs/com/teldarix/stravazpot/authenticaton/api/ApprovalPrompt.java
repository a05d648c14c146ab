// Stand-in for StravaZpot (the Strava API client the app carries under com.teldarix.stravazpot; served by no
// registry and only upload/rest/UploadRest.java is in the tree). Written from the app's calls only.
package com.teldarix.stravazpot.authenticaton.api;

/** Whether Strava shows its approval page again to a user who already approved the app. */
public enum ApprovalPrompt {
    AUTO("auto"),
    FORCE("force");

    private final String value;

    ApprovalPrompt(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
