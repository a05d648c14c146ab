/*
 * Runs the two-step account link end to end over real HTTP. A loopback HttpServer answers every
 * path and records each request, and clients are built the same way for both steps. The test first
 * posts the authorization code with no interceptor and reads the token from the reply. It then
 * builds a second client that carries IntervalsAuthInterceptor with that token and fetches the
 * athlete. The shared requests list links the server to the assertions, and its entries come in
 * the order of the calls.
 */
package es.zalreto.xproject.intervals.authentication.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import es.zalreto.xproject.intervals.model.IntervalsAthlete;
import es.zalreto.xproject.intervals.model.IntervalsLoginResult;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.IntervalsAuthInterceptor;

/**
 * Connecting an Intervals.icu account: the authorization code is exchanged for a token on IntervalsAuthenticationRest
 * (IntervalsLoginTask), then the athlete is read with that token added by IntervalsAuthInterceptor, through clients built as
 * HttpClientFactory builds them (OkHttp, Gson), against a server on 127.0.0.1.
 */
public class IntervalsConnectTest {
    private HttpServer server;
    /**
     * One entry per request, written as "method URI Authorization body"; index 0 is the login and
     * index 1 is the athlete read.
     */
    private final List<String> requests = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back later through getAddress;
        // backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // getFirst returns null when the header is absent, and string concatenation writes it
            // as "null", which is what the login assertion expects.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("Authorization") + " " + body);
            // Only the token path gets the login reply; every other path gets the athlete JSON.
            String reply = exchange.getRequestURI().getPath().equals("/api/oauth/token")
                    ? "{\"access_token\":\"tok-1\",\"token_type\":\"Bearer\",\"scope\":\"ACTIVITY:WRITE\","
                    + "\"athlete\":{\"id\":\"i77\",\"name\":\"Ana\"}}"
                    : "{\"id\":\"i77\",\"name\":\"Ana\",\"icu_ftp\":\"251\",\"strava_authorized\":true}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** HttpClientFactory.create(debug, auth) with the base URL a run points at this machine. */
    private IntervalsAuthenticationRest client(Interceptor auth) {
        OkHttpClient.Builder http = new OkHttpClient.Builder();
        // A null interceptor leaves the login call without an Authorization header.
        if (auth != null) {
            http.addInterceptor(auth);
        }
        return new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .client(http.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(IntervalsAuthenticationRest.class);
    }

    @Test
    public void codeForTokenThenAthleteWithBearer() throws Exception {
        Response<IntervalsLoginResult> login = client(null).access_token(1234, "secret", "code 1").execute();
        assertTrue(login.isSuccessful());
        IntervalsLoginResult result = login.body();
        assertEquals("tok-1", result.getToken());
        assertEquals("i77", result.getAthlete().getId());
        // The form body is URL-encoded, so the space in the code becomes %20.
        assertEquals("POST /api/oauth/token null client_id=1234&client_secret=secret&code=code%201", requests.get(0));

        IntervalsAthlete athlete = client(new IntervalsAuthInterceptor(result.getToken())).getAtlhete(77L).execute().body();
        // The trailing space is the empty GET body that follows the header.
        assertEquals("GET /api/v1/athlete/77 Bearer tok-1 ", requests.get(1));
        assertEquals("Ana", athlete.getName());
        assertEquals("251", athlete.getIcu_ftp());
        assertTrue(athlete.isStrava_authorized());
    }
}
