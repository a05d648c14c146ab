package es.zalreto.xproject.strava.authentication.rest;

import es.zalreto.xproject.strava.authentication.model.CustomLoginResult;

import unnamed.EncodedName;
import unnamed.RequestPath;
import unnamed.RetrofitCall;
import unnamed.RuntimeMarker3;

/**
 * Refresh-only client. Its token() takes grant type before refresh token, the reverse of
 * CustomAuthenticationRest.refresh_token.
 */
public interface CustomAuthenticationRefreshRest {

  @RequestPath("/oauth/token")
  @RuntimeMarker3
  RetrofitCall<CustomLoginResult> token(
    @EncodedName("client_id") int id,
    @EncodedName("client_secret") String secret,
    @EncodedName("grant_type") String grant_type,
    @EncodedName("refresh_token") String refresh_token
  );

  @RequestPath("/oauth/deauthorize")
  RetrofitCall<Void> deauthorize();

}
