/*
 * Sends an app foreground change to every listener of each started ConfigStore, all while holding
 * ConfigStore.lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class ForegroundNotifier implements ForegroundListener {

    public static final AtomicReference instance = new AtomicReference();

    @Override
    public final void dispatchAppForeground(boolean isActive){
        synchronized (ConfigStore.lock){

            // The loop walks a copy of the map's values, not the live map. Stores whose started
            // flag is false are skipped.
            for(ConfigStore store: new ArrayList<>(ConfigStore.instances.values())){
                if (store.started.get()) {
                    // listeners is cast to CopyOnWriteArrayList, so any other list type throws
                    // ClassCastException here.
                    for(ConfigListener listener: (CopyOnWriteArrayList<ConfigListener>)(store.listeners)){
                        listener.onForegroundChanged(isActive);
                    }
                }
            }
        }
    }

}
