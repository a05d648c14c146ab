package es.zalreto.xproject.strava.stream.rest;

import es.zalreto.xproject.strava.stream.model.Resolution;
import es.zalreto.xproject.strava.stream.model.SeriesType;
import es.zalreto.xproject.strava.stream.model.Stream;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface StreamRest {

    /**
     * types is StreamType.getQueryString of the wanted streams. The enums go into the query by
     * their toString, which is the API's name for them.
     */
    @GET("activities/{id}/streams/{types}")
    Call<List<Stream>> getActivityStreams(@Path("id") long id,
                                          @Path("types") String types,
                                          @Query("resolution") Resolution resolution,
                                          @Query("series_type") SeriesType seriesType);
}
