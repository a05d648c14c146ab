/*
 * A Callable that runs one query against a remote client for a package, a screen class and a
 * screen name. The kind fixed at construction picks the query: kinds 0 and 1 call queryEntries,
 * and every other kind calls queryFilteredEntries. Each call makes the host ready and checks its
 * client before querying, then returns the query result.
 */
package unnamed;

import java.util.Objects;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    // Selects the query run by call(); every kind stores the same arguments.
    public final int kind;
    public final String packageName;
    public final String screenClass;
    public final String screenName;
    public final ServiceConnection2 serviceConnection;

    /**
     * A null service connection throws NullPointerException here in every branch. call() can
     * therefore dereference it without checking.
     */
    public QueryCallable(ServiceConnection2 serviceConnection, String str, String str2, String str3, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.packageName = str;
                this.screenClass = str2;
                this.screenName = str3;
                Objects.requireNonNull(serviceConnection);
                this.serviceConnection = serviceConnection;
                return;
            case 2:
                this.packageName = str;
                this.screenClass = str2;
                this.screenName = str3;
                Objects.requireNonNull(serviceConnection);
                this.serviceConnection = serviceConnection;
                return;
            case 3:
                this.packageName = str;
                this.screenClass = str2;
                this.screenName = str3;
                Objects.requireNonNull(serviceConnection);
                this.serviceConnection = serviceConnection;
                return;
            default:
                this.packageName = str;
                this.screenClass = str2;
                this.screenName = str3;
                Objects.requireNonNull(serviceConnection);
                this.serviceConnection = serviceConnection;
                return;
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                // Each branch calls ensureReady on the host before reading its remoteClient, and
                // passes that client to checkReady before running the query.
                this.serviceConnection.host.ensureReady();
                RemoteClient remoteClient = this.serviceConnection.host.remoteClient;
                ServiceChecks.checkReady(remoteClient);
                return remoteClient.queryEntries(this.packageName, this.screenClass, this.screenName);
            case 1:
                this.serviceConnection.host.ensureReady();
                RemoteClient remoteClient2 = this.serviceConnection.host.remoteClient;
                ServiceChecks.checkReady(remoteClient2);
                return remoteClient2.queryEntries(this.packageName, this.screenClass, this.screenName);
            case 2:
                this.serviceConnection.host.ensureReady();
                RemoteClient remoteClient3 = this.serviceConnection.host.remoteClient;
                ServiceChecks.checkReady(remoteClient3);
                return remoteClient3.queryFilteredEntries(this.packageName, this.screenClass, this.screenName);
            // Kind 3 and any value not listed reach this branch, which runs the filtered query
            // just as kind 2 does.
            default:
                this.serviceConnection.host.ensureReady();
                RemoteClient remoteClient4 = this.serviceConnection.host.remoteClient;
                ServiceChecks.checkReady(remoteClient4);
                return remoteClient4.queryFilteredEntries(this.packageName, this.screenClass, this.screenName);
        }
    }
}
