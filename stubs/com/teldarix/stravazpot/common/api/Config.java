// Stand-in for StravaZpot (the Strava API client the app carries under com.teldarix.stravazpot; served by no
// registry and only upload/rest/UploadRest.java is in the tree). Written from the app's calls only.
package com.teldarix.stravazpot.common.api;

import retrofit2.Retrofit;

/** A configured API: the Retrofit instance its REST interfaces are created from. */
public abstract class Config {
    private final Retrofit retrofit;

    protected Config(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
