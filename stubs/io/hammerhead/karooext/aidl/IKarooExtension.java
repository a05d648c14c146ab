// Stand-in for Hammerhead karoo-ext 1.1.6 (io.hammerhead.karooext; published only on GitHub Packages, served by
// no registry). Plain host-program stand-in: only the members the app uses.
package io.hammerhead.karooext.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The binder interface a Karoo host uses to talk to an extension service. */
public interface IKarooExtension extends IInterface {
    String DESCRIPTOR = "io.hammerhead.karooext.aidl.IKarooExtension";

    /** The karoo-ext version the extension was built with. */
    String libVersion() throws RemoteException;

    void startScan(String id) throws RemoteException;

    void stopScan(String id) throws RemoteException;

    void connectDevice(String id, String uid) throws RemoteException;

    void disconnectDevice(String id) throws RemoteException;

    /** Binder side: answers the host's transactions (1 version, 2/3 scan, 4/5 device). */
    abstract class Stub extends Binder implements IKarooExtension {
        protected Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IKarooExtension asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IKarooExtension ? (IKarooExtension) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case 1:
                    reply.writeNoException();
                    reply.writeString(libVersion());
                    return true;
                case 2:
                    startScan(data.readString());
                    return true;
                case 3:
                    stopScan(data.readString());
                    return true;
                case 4: {
                    String id = data.readString();
                    connectDevice(id, data.readString());
                    return true;
                }
                case 5:
                    disconnectDevice(data.readString());
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
