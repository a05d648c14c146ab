// Stand-in for StravaZpot (the Strava API client the app carries under com.teldarix.stravazpot; served by no
// registry and only upload/rest/UploadRest.java is in the tree). Written from the app's calls only.
package com.teldarix.stravazpot.common.api;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Strava API reached with one access token: every request carries "Authorization: Bearer
 * token". The base URL is {@link #defaultBaseUrl} unless the builder is given another, so a run
 * can point the app at a local server.
 */
public class StravaConfig extends Config {
    public static String defaultBaseUrl = "https://www.strava.com/api/v3/";

    public StravaConfig(Retrofit retrofit) {
        super(retrofit);
    }

    public static Builder withToken(String token) {
        return new Builder(token);
    }

    public static class Builder {
        private final String token;
        private String baseUrl = defaultBaseUrl;
        private boolean debug;

        Builder(String token) {
            this.token = token;
        }

        /** Logs every request and response status. */
        public Builder debug() {
            this.debug = true;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public StravaConfig build() {
            final String authorization = "Bearer " + token;
            final boolean log = debug;
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request().newBuilder().header("Authorization", authorization).build();
                        okhttp3.Response response = chain.proceed(request);
                        if (log) {
                            System.out.println("StravaConfig: " + request.method() + " " + request.url() + " -> " + response.code());
                        }
                        return response;
                    })
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            return new StravaConfig(retrofit);
        }
    }
}
