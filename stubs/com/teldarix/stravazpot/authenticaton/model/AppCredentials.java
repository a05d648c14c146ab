// Stand-in for StravaZpot (the Strava API client the app carries under com.teldarix.stravazpot; served by no
// registry and only upload/rest/UploadRest.java is in the tree). Written from the app's calls only.
package com.teldarix.stravazpot.authenticaton.model;

/** The client id and secret of an app registered with Strava. */
public class AppCredentials {
    private final int clientID;
    private final String clientSecret;

    private AppCredentials(int clientID, String clientSecret) {
        this.clientID = clientID;
        this.clientSecret = clientSecret;
    }

    public static AppCredentials with(int clientID, String clientSecret) {
        return new AppCredentials(clientID, clientSecret);
    }

    public int getClientID() {
        return clientID;
    }

    public String getClientSecret() {
        return clientSecret;
    }
}
