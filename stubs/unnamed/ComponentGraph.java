// Stand-in for a Firebase In-App Messaging dagger component (not served): the providers ActionDispatcher's
// component-building role fills in.
package unnamed;

import javax.inject.Provider;

public class ComponentGraph {
    public Provider sharedProvider;
    public Provider cachedProvider;
    public Provider directProvider;
    public Provider mainBinding;
    public Provider auxBinding;
    public Provider baseBinding;
    public Provider extraBinding;
}
