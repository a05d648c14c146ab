package es.zalreto.xproject.strava.authentication.rest;

import es.zalreto.xproject.strava.authentication.model.CustomLoginResult;

import unnamed.EncodedName;
import unnamed.RequestPath;
import unnamed.RetrofitCall;
import unnamed.RuntimeMarker3;

public interface CustomAuthenticationRest {

  /**
   * Exchanges an authorization code for tokens. The caller supplies grant_type, so it is not fixed
   * here.
   */
  @RequestPath("/oauth/token")
  @RuntimeMarker3
  RetrofitCall<CustomLoginResult> access_token(
    @EncodedName("client_id") int id,
    @EncodedName("client_secret") String secret,
    @EncodedName("code") String code,
    @EncodedName("grant_type") String grant_type
  );

  /**
   * Same endpoint as access_token; only the parameters differ, and both return CustomLoginResult.
   */
  @RequestPath("/oauth/token")
  @RuntimeMarker3
  RetrofitCall<CustomLoginResult> refresh_token(
    @EncodedName("client_id") int id,
    @EncodedName("client_secret") String secret,
    @EncodedName("refresh_token") String refresh_token,
    @EncodedName("grant_type") String grant_type
  );

  @RequestPath("/oauth/deauthorize")
  RetrofitCall<Void> deauthorize();

}
