/*
 * Turns a bound-service connection into a callback that gives subclasses a session built from the
 * service binder. The application context must be set before the service connects, or
 * onServiceConnected throws IllegalStateException. The binder becomes a service object, either the
 * local implementation or a proxy wrapping the remote binder, and is passed on with the component
 * name.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public abstract class CustomTabsServiceConnection implements ServiceConnection {
    private Context mApplicationContext;

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    public void setApplicationContext(Context applicationContext) {
        this.mApplicationContext = applicationContext;
    }

    public abstract void onCustomTabsServiceConnected(ComponentName componentName, TabsClient client);

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        if (this.mApplicationContext == null) {
            throw new IllegalStateException("Custom Tabs Service connected before an applicationcontext has been provided.");
        }
        int marker = TabsServiceStub.marker;
        TabsService service;
        // A null binder still produces a session, with a null service.
        if (binder == null) {
            service = null;
        } else {
            // Use the local implementation when present, else a proxy for the remote binder
            IInterface localInterface = binder.queryLocalInterface(TabsService.DESCRIPTOR);
            if (localInterface != null && localInterface instanceof TabsService) {
                service = (TabsService) localInterface;
            } else {
                TabsServiceProxy proxy = new TabsServiceProxy();
                proxy.remote = binder;
                service = proxy;
            }
        }
        onCustomTabsServiceConnected(componentName, new CustomTabsSessionImpl(service, componentName));
    }
}
