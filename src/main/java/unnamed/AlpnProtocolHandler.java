/*
 * Acts as a reflective proxy handler that answers protocol-negotiation callbacks from a fixed list
 * of supported protocol names. Calls are dispatched by method name and signature. A boolean
 * "supports" reports true, "unsupported" sets a flag and "protocols" returns the list. Selection
 * and "selected" callbacks record the chosen name in selectedProtocol. Any call matching none of
 * these is reflected onto this handler object itself.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class AlpnProtocolHandler implements InvocationHandler {
    /**
     * Set once an "unsupported" callback arrives; nothing here clears it again.
     */
    public boolean unsupported;
    public final ArrayList protocols;
    public String selectedProtocol;

    public AlpnProtocolHandler(ArrayList protocols) {
        this.protocols = protocols;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // Proxies pass null for no-argument calls; an empty array keeps the length checks below
        // from throwing.
        if (args == null) {
            args = EmptyArray.OBJECT;
        }
        String name = method.getName();
        Class<?> returnType = method.getReturnType();
        if (name.equals("supports") && Boolean.TYPE == returnType) {
            return true;
        }
        if (name.equals("unsupported") && Void.TYPE == returnType) {
            this.unsupported = true;
            return null;
        }
        if (name.equals("protocols") && args.length == 0) {
            return this.protocols;
        }
        ArrayList protocols = this.protocols;
        if (!name.equals("selectProtocol") && !name.equals("select")) {
            if (name.equals("protocolSelected") || name.equals("selected")) {
                if (args.length == 1) {
                    this.selectedProtocol = (String) args[0];
                    return null;
                }
            }
            return method.invoke(this, args);
        }
        // Only a one-argument selector returning String is resolved here; other shapes of the same
        // name are reflected onto this object.
        if (String.class != returnType || args.length != 1) {
            return method.invoke(this, args);
        }
        // Picks the first name in the peer's list that the local list also contains: for a peer
        // list ["h2", "http/1.1"] and a local list ["http/1.1"] the result is "http/1.1". With no
        // match it falls back to the first local entry, so an empty local list throws
        // IndexOutOfBoundsException.
        if (args[0] instanceof List) {
            List list = (List) args[0];
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (protocols.contains(list.get(i))) {
                    String selected = (String) list.get(i);
                    this.selectedProtocol = selected;
                    return selected;
                }
            }
            String fallback = (String) protocols.get(0);
            this.selectedProtocol = fallback;
            return fallback;
        }
        return method.invoke(this, args);
    }
}
