// Stand-in for StravaZpot (the Strava API client the app carries under com.teldarix.stravazpot; served by no
// registry and only upload/rest/UploadRest.java is in the tree). Written from the app's calls only.
package com.teldarix.stravazpot.athlete.request;

import com.teldarix.stravazpot.athlete.model.Athlete;
import com.teldarix.stravazpot.athlete.rest.AthleteRest;
import com.teldarix.stravazpot.common.api.StravaAPI;

/** GET /athlete: the athlete the token belongs to. */
public class RetrieveAuthenticatedAthleteRequest {
    private final AthleteRest rest;

    public RetrieveAuthenticatedAthleteRequest(AthleteRest rest) {
        this.rest = rest;
    }

    public Athlete execute() {
        return StravaAPI.execute(rest.getAuthenticatedAthlete());
    }
}
