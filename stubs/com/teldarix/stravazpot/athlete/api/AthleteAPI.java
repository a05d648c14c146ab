// Stand-in for StravaZpot (the Strava API client the app carries under com.teldarix.stravazpot; served by no
// registry and only upload/rest/UploadRest.java is in the tree). Written from the app's calls only.
package com.teldarix.stravazpot.athlete.api;

import com.teldarix.stravazpot.athlete.request.RetrieveAuthenticatedAthleteRequest;
import com.teldarix.stravazpot.athlete.rest.AthleteRest;
import com.teldarix.stravazpot.common.api.StravaAPI;
import com.teldarix.stravazpot.common.api.StravaConfig;

/** Athlete calls. */
public class AthleteAPI extends StravaAPI {
    public AthleteAPI(StravaConfig config) {
        super(config);
    }

    public RetrieveAuthenticatedAthleteRequest retrieveCurrentAthlete() {
        return new RetrieveAuthenticatedAthleteRequest(config.getRetrofit().create(AthleteRest.class));
    }
}
