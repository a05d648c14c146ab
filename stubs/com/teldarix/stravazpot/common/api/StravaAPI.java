// Stand-in for StravaZpot (the Strava API client the app carries under com.teldarix.stravazpot; served by no
// registry and only upload/rest/UploadRest.java is in the tree). Written from the app's calls only.
package com.teldarix.stravazpot.common.api;

import com.teldarix.stravazpot.common.api.exception.StravaAPIException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/** Base of the API classes: runs a call and turns failures into StravaAPIException. */
public abstract class StravaAPI {
    protected final Config config;

    protected StravaAPI(Config config) {
        this.config = config;
    }

    public static <T> T execute(Call<T> call) {
        Response<T> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw new StravaAPIException("A network error happened contacting Strava API", e);
        }
        if (!response.isSuccessful()) {
            throw new StravaAPIException(String.valueOf(response.code()));
        }
        return response.body();
    }
}
