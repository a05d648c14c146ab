// Stand-in for StravaZpot (the Strava API client the app carries under com.teldarix.stravazpot; served by no
// registry and only upload/rest/UploadRest.java is in the tree). Written from the app's calls only.
package com.teldarix.stravazpot.athlete.rest;

import com.teldarix.stravazpot.athlete.model.Athlete;

import retrofit2.Call;
import retrofit2.http.GET;

/** Athlete endpoints. */
public interface AthleteRest {
    @GET("athlete")
    Call<Athlete> getAuthenticatedAthlete();
}
