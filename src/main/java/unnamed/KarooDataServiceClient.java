package unnamed;

/**
 * Client of the Karoo companion app's data service: ServiceConnectionImpl (kind 1) fills in the
 * service once bound and clears it when the connection goes.
 */
public final class KarooDataServiceClient {
    public KarooDataService service;
    public boolean bound;
}
