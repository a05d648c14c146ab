package unnamed;

/**
 * Options of the Strava client that StravaClientFactory builds: disabled turns off the request
 * log.
 */
public final class StravaConfigBuilder {
    public boolean disabled;

    public final StravaClientFactory build() {
        return new StravaClientFactory(!disabled);
    }
}
