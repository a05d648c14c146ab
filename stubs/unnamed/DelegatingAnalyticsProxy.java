// Stand-in for firebase-crashlytics' deferred analytics proxy (not served): the connector it forwards to
// once available.
package unnamed;

public class DelegatingAnalyticsProxy {
    public volatile Object delegate;
}
