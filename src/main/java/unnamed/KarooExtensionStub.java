/*
 * Receives IKarooExtension binder calls, reads each call's arguments from the incoming parcel by
 * transaction code, and forwards them to the wrapped KarooExtension. Start calls for scan, device
 * connection, map and fit build an ActiveRequest and put it into extension.c under the caller's
 * id. The matching stop calls remove that id and cancel what they get back, so a stop only has
 * effect after a start with the same id. The parameter names are misleading: flags holds the
 * transaction code, extension the incoming parcel and code the reply parcel.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import io.hammerhead.karooext.extension.KarooExtension;
import timber.log.Timber;

public final class KarooExtensionStub extends Binder implements IInterface {

    public final KarooExtension extension;

    public KarooExtensionStub(KarooExtension extension) {
        super();
        this.extension = extension;
        // Registering the descriptor lets queryLocalInterface return this object itself to callers
        // in the same process, instead of a proxy.
        this.attachInterface(this, "io.hammerhead.karooext.aidl.IKarooExtension");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int flags, Parcel extension, Parcel code, int req) throws RemoteException {
        // Codes in the user call range must begin with the matching interface token.
        // Parcel.enforceInterface throws SecurityException otherwise, and it consumes the token
        // before any argument is read.
        if (flags >= 0x00000001 && flags <= 0x00FFFFFF) {
            extension.enforceInterface("io.hammerhead.karooext.aidl.IKarooExtension");
        }

        // This is IBinder.INTERFACE_TRANSACTION, which asks for the descriptor and is answered
        // without the token check.
        if (flags == 0x5F4E5446) {
            code.writeString("io.hammerhead.karooext.aidl.IKarooExtension");
            return true;
        }

        switch (flags) {
            // The only code that writes reply data. The no-exception marker must come before the
            // version string so the reply reads as a normal AIDL result.
            case 1: {
                code.writeNoException();
                code.writeString("1.1.6");
                return true;
            }
            case 2: {
                // Arguments are read in the exact order the caller wrote them: id first, then the
                // handler binder.
                String id = extension.readString();
                ExtensionHandler entity = ExtensionHandlerStub.asInterface(extension.readStrongBinder());
                Checks.requireParameter(id, "id");
                Checks.requireParameter(entity, "handler");
                Checks.requireValue(this.extension.getPackageName(), "getPackageName(...)");
                // The request is put under id before it is passed to extension.b, so a stopScan
                // with the same id can find and cancel it.
                ActiveRequest dataType = new ActiveRequest(3);
                this.extension.c.put(id, dataType);
                Timber.d("KarooExtension: startScan ".concat(id));
                this.extension.b(dataType);
                return true;
            }
            case 3: {
                String entity = extension.readString();
                Checks.requireParameter(entity, "id");
                Timber.d("KarooExtension: stopScan ".concat(entity));
                // An id with no stored request is ignored, because remove yields null and nothing
                // is cancelled. The other stop codes below follow the same pattern.
                ActiveRequest model = (ActiveRequest) this.extension.c.remove(entity);
                if (model != null) {
                    model.cancel();
                }

                return true;
            }
            case 4: {
                String id = extension.readString();
                String data = extension.readString();
                ExtensionHandler entity = ExtensionHandlerStub.asInterface(extension.readStrongBinder());
                Checks.requireParameter(id, "id");
                Checks.requireParameter(data, "uid");
                Checks.requireParameter(entity, "handler");
                Checks.requireValue(this.extension.getPackageName(), "getPackageName(...)");
                // The uid, read second, is what extension.a receives, while id only keys the
                // stored request.
                ActiveRequest executor = new ActiveRequest(0);
                this.extension.c.put(id, executor);
                Timber.d("KarooExtension: connectDevice " + id + " " + data);
                this.extension.a(data, executor);
                return true;
            }
            case 5: {
                String data = extension.readString();
                Checks.requireParameter(data, "id");
                Timber.d("KarooExtension: disconnectDevice ".concat(data));
                ActiveRequest activity = (ActiveRequest) this.extension.c.remove(data);
                if (activity != null) {
                    activity.cancel();
                }

                return true;
            }
            case 6: {
                // Reads id, typeId and handler in that order and checks all three, but stores no
                // request.
                String id = extension.readString();
                String uid = extension.readString();
                ExtensionHandler entity = ExtensionHandlerStub.asInterface(extension.readStrongBinder());
                Checks.requireParameter(id, "id");
                Checks.requireParameter(uid, "typeId");
                Checks.requireParameter(entity, "handler");
                this.extension.e.getClass();
                return true;
            }
            case 7: {
                String data = extension.readString();
                Checks.requireParameter(data, "id");
                Timber.d("KarooExtension: stopStream ".concat(data));
                ActiveRequest dataSource = (ActiveRequest) this.extension.c.remove(data);
                if (dataSource != null) {
                    dataSource.cancel();
                }

                return true;
            }
            case 8: {
                String url = extension.readString();
                String result = extension.readString();
                Parcelable.Creator creator = Bundle.CREATOR;
                Bundle bundle = null;
                // A nonzero int means a Bundle follows. Zero leaves bundle null going into the
                // config check.
                if (extension.readInt() != 0) {
                    bundle = (Bundle) creator.createFromParcel(extension);
                }

                ExtensionHandler context = ExtensionHandlerStub.asInterface(extension.readStrongBinder());
                Checks.requireParameter(url, "id");
                Checks.requireParameter(result, "typeId");
                Checks.requireParameter(bundle, "config");
                Checks.requireParameter(context, "handler");
                // View settings arrive as a JSON string under the key "value". A bundle without
                // that key leaves config null, and the call returns with nothing else done.
                String activity = bundle.getString("value");
                ViewSettings config = null;
                if (activity != null) {
                    JsonCodec decoder = JsonHolder.json;
                    decoder.getClass();
                    config = (ViewSettings) decoder.decode(ValueWriter.wrapIfNeeded(ViewSettings.Companion.serializer()), activity);
                }

                if (config == null) {
                    return true;
                }

                this.extension.e.getClass();
                return true;
            }
            case 9: {
                String to = extension.readString();
                Checks.requireParameter(to, "id");
                Timber.d("KarooExtension: stopView ".concat(to));
                ActiveRequest alias = (ActiveRequest) this.extension.c.remove(to);
                if (alias != null) {
                    alias.cancel();
                }

                return true;
            }
            case 10: {
                String view = extension.readString();
                ExtensionHandler entity = ExtensionHandlerStub.asInterface(extension.readStrongBinder());
                Checks.requireParameter(view, "id");
                Checks.requireParameter(entity, "handler");
                Checks.requireValue(this.extension.getPackageName(), "getPackageName(...)");
                // Map (ActiveRequest(2)) and fit (ActiveRequest(1)) requests are only stored under
                // id, for the later stop call to cancel.
                ActiveRequest display = new ActiveRequest(2);
                this.extension.c.put(view, display);
                Timber.d("KarooExtension: startMap ".concat(view));
                return true;
            }
            case 11: {
                String id = extension.readString();
                Checks.requireParameter(id, "id");
                Timber.d("KarooExtension: stopMap ".concat(id));
                ActiveRequest arguments = (ActiveRequest) this.extension.c.remove(id);
                if (arguments != null) {
                    arguments.cancel();
                }

                return true;
            }
            case 12: {
                String entity = extension.readString();
                ExtensionHandler binder = ExtensionHandlerStub.asInterface(extension.readStrongBinder());
                Checks.requireParameter(entity, "id");
                Checks.requireParameter(binder, "handler");
                Checks.requireValue(this.extension.getPackageName(), "getPackageName(...)");
                ActiveRequest bundle = new ActiveRequest(1);
                this.extension.c.put(entity, bundle);
                Timber.d("KarooExtension: startFit ".concat(entity));
                return true;
            }
            case 13: {
                String id = extension.readString();
                Checks.requireParameter(id, "id");
                Timber.d("KarooExtension: stopFit ".concat(id));
                ActiveRequest activity = (ActiveRequest) this.extension.c.remove(id);
                if (activity != null) {
                    activity.cancel();
                }

                return true;
            }
            default: {
                // Other codes go to Binder's default handling, which returns false for codes it
                // does not recognise.
                return super.onTransact(flags, extension, code, req);
            }
        }
    }
}
