/*
 * Gson-mapped reply of the OAuth token exchange, holding the access token, its type, the granted
 * scope and the signed-in athlete.
 */
package es.zalreto.xproject.intervals.model;

import com.google.gson.annotations.SerializedName;

public class IntervalsLoginResult
{
	@SerializedName("athlete")
	private IntervalsAthlete athlete;
	@SerializedName("scope")
	private String scope;
	/**
	 * The JSON key access_token maps onto the field named token, so getToken returns the access
	 * token.
	 */
	@SerializedName("access_token")
	private String token;
	@SerializedName("token_type")
	private String tokenType;

	public IntervalsAthlete getAthlete()
	{
		return athlete;
	}

	public String getScope()
	{
		return scope;
	}

	public String getToken()
	{
		return token;
	}

	public String getTokenType()
	{
		return tokenType;
	}

	public void setAthlete(IntervalsAthlete athlete)
	{
		this.athlete = athlete;
	}

	public void setScope(String scope)
	{
		this.scope = scope;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public void setTokenType(String tokenType)
	{
		this.tokenType = tokenType;
	}
}
