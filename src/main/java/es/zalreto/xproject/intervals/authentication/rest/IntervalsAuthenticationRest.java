package es.zalreto.xproject.intervals.authentication.rest;

import es.zalreto.xproject.intervals.model.IntervalsAthlete;
import es.zalreto.xproject.intervals.model.IntervalsLoginResult;

import unnamed.ApiCall;
import unnamed.EncodedName;
import unnamed.FormUrlEncoded;
import unnamed.Get;
import unnamed.Path;
import unnamed.Post;

/**
 * Endpoints for swapping an authorization code for a token and for reading one athlete's profile.
 */
public interface IntervalsAuthenticationRest
{
	/**
	 * Form-encoded token exchange; the client id is sent as an int, the secret and code as
	 * strings.
	 */
	@Post("api/oauth/token")
	@FormUrlEncoded
	ApiCall<IntervalsLoginResult> access_token(@EncodedName("client_id") int clientId,
			@EncodedName("client_secret") String clientSecret,
			@EncodedName("code") String code);

	@Get("/api/v1/athlete/{id}")
	ApiCall<IntervalsAthlete> getAtlhete(@Path("id") Long id);
}
