/*
 * Retrofit interface for the OAuth endpoints. access_token exchanges an authorization code and
 * refresh_token exchanges a refresh token, both as form-encoded posts to /oauth/token parsed into
 * CustomLoginResult, and deauthorize posts to /oauth/deauthorize.
 */
package es.zalreto.xproject.strava.authentication.rest;

import es.zalreto.xproject.strava.authentication.model.CustomLoginResult;

import retrofit2.http.Field;
import retrofit2.http.POST;
import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;

public interface CustomAuthenticationRest {

  @POST("/oauth/token")
  @FormUrlEncoded
  Call<CustomLoginResult> access_token(
    @Field("client_id") int id,
    @Field("client_secret") String secret,
    @Field("code") String code,
    @Field("grant_type") String grant_type
  );

  /**
   * Same endpoint and response as access_token, with the code field replaced by refresh_token, so
   * the caller's grant_type value has to suit a refresh request.
   */
  @POST("/oauth/token")
  @FormUrlEncoded
  Call<CustomLoginResult> refresh_token(
    @Field("client_id") int id,
    @Field("client_secret") String secret,
    @Field("refresh_token") String refresh_token,
    @Field("grant_type") String grant_type
  );

  @POST("/oauth/deauthorize")
  Call<Void> deauthorize();

}
