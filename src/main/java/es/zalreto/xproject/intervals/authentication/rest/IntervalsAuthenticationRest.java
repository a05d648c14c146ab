/*
 * Retrofit calls for signing in: an OAuth code and client credentials are exchanged for an
 * IntervalsLoginResult, and an athlete is fetched by id.
 */
package es.zalreto.xproject.intervals.authentication.rest;

import es.zalreto.xproject.intervals.model.IntervalsAthlete;
import es.zalreto.xproject.intervals.model.IntervalsLoginResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;

public interface IntervalsAuthenticationRest
{
	/**
	 * No leading slash, so Retrofit resolves this path relative to the base URL's path.
	 */
	@POST("api/oauth/token")
	@FormUrlEncoded
	Call<IntervalsLoginResult> access_token(@Field("client_id") int clientId,
			@Field("client_secret") String clientSecret,
			@Field("code") String code);

	@GET("/api/v1/athlete/{id}")
	Call<IntervalsAthlete> getAtlhete(@Path("id") Long id);
}
