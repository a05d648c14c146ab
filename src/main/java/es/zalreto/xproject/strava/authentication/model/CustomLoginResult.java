/*
 * Gson model of the Strava OAuth token response. @SerializedName maps the JSON keys onto the
 * athlete, the access and refresh tokens (both read as Token objects), the two expiry values and
 * the token type. There are no setters or constructor, so values arrive only through
 * deserialization and are read through the getters.
 */
package es.zalreto.xproject.strava.authentication.model;

import com.teldarix.stravazpot.athlete.model.Athlete;
import com.teldarix.stravazpot.authenticaton.model.Token;

import com.google.gson.annotations.SerializedName;

public class CustomLoginResult {

  @SerializedName("athlete")
  private Athlete athlete;

  @SerializedName("expires_at")
  private Long expiresAt;

  @SerializedName("expires_in")
  private Long expiresIn;

  @SerializedName("refresh_token")
  private Token refreshToken;

  @SerializedName("access_token")
  private Token token;

  @SerializedName("token_type")
  private String tokenType;

  public Athlete getAthlete() { return this.athlete; }

  public Long getExpiresAt() { return this.expiresAt; }

  public Long getExpiresIn() { return this.expiresIn; }

  public Token getRefreshToken() { return this.refreshToken; }

  public Token getToken() { return this.token; }

  public String getTokenType() { return this.tokenType; }
}
