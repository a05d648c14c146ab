/*
 * Retrofit interface for refreshing a session: token posts the client id, secret, grant type and
 * refresh token as form fields to /oauth/token and parses a CustomLoginResult, while deauthorize
 * posts to /oauth/deauthorize and discards the body.
 */
package es.zalreto.xproject.strava.authentication.rest;

import es.zalreto.xproject.strava.authentication.model.CustomLoginResult;

import retrofit2.http.Field;
import retrofit2.http.POST;
import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;

public interface CustomAuthenticationRefreshRest {

  @POST("/oauth/token")
  @FormUrlEncoded
  Call<CustomLoginResult> token(
    @Field("client_id") int id,
    @Field("client_secret") String secret,
    @Field("grant_type") String grant_type,
    @Field("refresh_token") String refresh_token
  );

  @POST("/oauth/deauthorize")
  Call<Void> deauthorize();

}
