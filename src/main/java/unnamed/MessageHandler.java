/*
 * Routes Android Handler messages to one of four behaviours chosen by the constructor and kept in
 * mode: dialog button clicks and dismissal, delivery of queued broadcasts to registered receivers,
 * requests arriving at a media browser service, and a reply for a login client held in target.
 * handleMessage casts target to the type that mode implies. In mode 2 the work is split in two
 * steps: sendMessageAtTime stamps the uid and pid that Binder reports at send time into the
 * message data, and handleMessage later reads them back to build a task that is handed on through
 * runSafely.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import androidx.media.MediaBrowserServiceCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class MessageHandler extends Handler {
    /**
     * Chooses the behaviour: 0 for dialog events, 1 for broadcast delivery, 2 for media browser
     * requests, 3 for the login client reply. It is final, so one instance never changes role.
     */
    public final int mode;

    /**
     * Holds what the current mode works on: a WeakReference to a dialog in mode 0, the
     * EmailComposer in mode 1, a Notifier wrapping the service in mode 2, the login client in mode
     * 3.
     */
    public Object target;

    /**
     * Uses the calling thread's Looper through the no-argument Handler constructor, so it must be
     * called on a thread that has one.
     */
    public MessageHandler(
            MediaBrowserServiceCompat mediaBrowserServiceCompat) {
        this.mode = 2;
        this.target = new Notifier(
                mediaBrowserServiceCompat, 5);
    }

    @Override
    public final void handleMessage(Message message) {
        switch(this.mode) {
            case 0: {
                int i = message.what;
                // -1, -2 and -3 are DialogInterface's positive, negative and neutral button ids.
                // They go to the OnClickListener in obj together with the dialog from the weak
                // reference, which is null once collected. what 1 dismisses the dialog in obj, and
                // any other what is ignored.
                if (i != -3 && i != -2 && i != -1) {
                    if (i != 1) {
                        return;
                    }
                    ((DialogInterface)message.obj).dismiss();
                    return;
                }
                ((DialogInterface.OnClickListener)message.obj).onClick((DialogInterface) ((WeakReference)this.target).get(), message.what);
                return;
            }
            case 1:
                if (message.what == 1) {
                    EmailComposer emailComposer = (EmailComposer)this.target;
                    // Drains the queue in rounds: each round copies and clears it while holding
                    // the receivers lock, then calls receivers outside the lock. A broadcast
                    // queued during delivery is picked up by the next round, and the loop exits
                    // only when a round finds the queue empty.
                    do {
                        int size;
                        LoginResult[] loginResults;
                        synchronized ((HashMap) emailComposer.receivers) {
                            size = ((ArrayList) emailComposer.pendingBroadcasts).size();
                            if (size <= 0) {
                                return;
                            }
                            loginResults = new LoginResult[size];
                            ((ArrayList) emailComposer.pendingBroadcasts).toArray(loginResults);
                            ((ArrayList) emailComposer.pendingBroadcasts).clear();
                        }
                        for (int i = 0; i < size; i++) {
                            LoginResult loginResult = loginResults[i];
                            int receiverCount = ((ArrayList) loginResult.receivers).size();
                            for (int j = 0; j < receiverCount; j++) {
                                ReceiverRecord record = (ReceiverRecord) ((ArrayList) loginResult.receivers).get(j);
                                // Records marked dead are skipped, not removed.
                                if (!record.dead) {
                                    record.receiver.onReceive((Context) emailComposer.context, (Intent) loginResult.intent);
                                }
                            }
                        }
                    } while (true);
                } else {
                    // Any what other than 1 goes to the default Handler processing.
                    super.handleMessage(message);
                    return;
                }
            case 2: {
                Notifier notifier = (Notifier)this.target;
                Bundle bundle = message.getData();
                int i = message.what;
                // Connect request: the claimed package name must appear among the packages the
                // PackageManager lists for the stamped uid. On a match the task is queued and the
                // method returns; otherwise, including a null name, it throws
                // IllegalArgumentException on this handler's thread.
                if (i == 1) {
                    Bundle rootHints = bundle.getBundle("data_root_hints");
                    CoreUtils.applyClassLoader(rootHints);
                    String packageName = bundle.getString("data_package_name");
                    int pid = bundle.getInt("data_calling_pid");
                    int uid = bundle.getInt("data_calling_uid");
                    // Each branch wraps the client's replyTo Messenger so the task can answer that
                    // client.
                    MessengerCallbacks callbacks = new MessengerCallbacks(message.replyTo, 26);
                    MediaBrowserServiceCompat service = (MediaBrowserServiceCompat) notifier.service;
                    if (packageName != null) {
                        String[] packagesForUid = service.getPackageManager().getPackagesForUid(uid);
                        for (String s : packagesForUid) {
                            if (s.equals(packageName)) {
                                ConnectTask task = new ConnectTask(notifier, callbacks, packageName, pid, uid, rootHints, 0);
                                service.c.runSafely(task);
                                return;
                            }
                        }
                    }
                    throw new IllegalArgumentException("Package/uid mismatch: uid=" + uid + " package="
                            + packageName);
                } else if (i == 2) {
                    // what 2 and 7 both build a DisconnectTask and differ only in its last
                    // argument.
                    MessengerCallbacks callbacks = new MessengerCallbacks(message.replyTo, 26);
                    ((MediaBrowserServiceCompat) notifier.service).c.runSafely(new DisconnectTask(notifier, callbacks, 0));
                } else if (i == 3) {
                    Bundle options = bundle.getBundle("data_options");
                    CoreUtils.applyClassLoader(options);
                    String mediaId = bundle.getString("data_media_item_id");
                    IBinder token = bundle.getBinder("data_callback_token");
                    MessengerCallbacks callbacks = new MessengerCallbacks(message.replyTo, 26);
                    ((MediaBrowserServiceCompat) notifier.service).c.runSafely(new ServiceRequestTask(notifier, callbacks, mediaId, token, options, 1));
                } else if (i == 4) {
                    String mediaId = bundle.getString("data_media_item_id");
                    IBinder token = bundle.getBinder("data_callback_token");
                    MessengerCallbacks callbacks = new MessengerCallbacks(message.replyTo, 26);
                    ((MediaBrowserServiceCompat) notifier.service).c.runSafely(new SubscriptionTask(notifier, callbacks, mediaId, token, 4));
                } else if (i == 5) {
                    String mediaId = bundle.getString("data_media_item_id");
                    ResultReceiver receiver = (ResultReceiver) bundle.getParcelable("data_result_receiver");
                    MessengerCallbacks callbacks = new MessengerCallbacks(message.replyTo, 26);
                    // what 5, 8 and 9 are queued only when the id, query or action text is
                    // non-empty and a ResultReceiver is present. Otherwise the message is dropped
                    // with no reply and no log.
                    if (!TextUtils.isEmpty(mediaId) && receiver != null) {
                        ((MediaBrowserServiceCompat) notifier.service).c.runSafely(new ResultTask(notifier, callbacks, mediaId, receiver));
                    }
                } else if (i == 6) {
                    // what 6 reads the same connect keys as what 1 but goes straight to a
                    // ConnectTask with last argument 1.
                    Bundle bundle3 = bundle.getBundle("data_root_hints");
                    CoreUtils.applyClassLoader(bundle3);
                    MessengerCallbacks callbacks = new MessengerCallbacks(message.replyTo, 26);
                    String packageName = bundle.getString("data_package_name");
                    int pid = bundle.getInt("data_calling_pid");
                    int uid = bundle.getInt("data_calling_uid");
                    ((MediaBrowserServiceCompat) notifier.service).c.runSafely(new ConnectTask(notifier, callbacks, packageName, pid, uid, bundle3, 1));
                } else if (i == 7) {
                    MessengerCallbacks callbacks = new MessengerCallbacks(message.replyTo, 26);
                    ((MediaBrowserServiceCompat) notifier.service).c.runSafely(new DisconnectTask(notifier, callbacks, 1));
                } else if (i == 8) {
                    Bundle extras = bundle.getBundle("data_search_extras");
                    CoreUtils.applyClassLoader(extras);
                    String query = bundle.getString("data_search_query");
                    ResultReceiver receiver = (ResultReceiver) bundle.getParcelable("data_result_receiver");
                    MessengerCallbacks callbacks = new MessengerCallbacks(message.replyTo, 26);
                    if (!TextUtils.isEmpty(query) && receiver != null) {
                        ((MediaBrowserServiceCompat) notifier.service).c.runSafely(new ResultTask(notifier, callbacks, query, extras, receiver));
                    }
                } else if (i == 9) {
                    Bundle extras = bundle.getBundle("data_custom_action_extras");
                    CoreUtils.applyClassLoader(extras);
                    String action = bundle.getString("data_custom_action");
                    ResultReceiver receiver = (ResultReceiver) bundle.getParcelable("data_result_receiver");
                    MessengerCallbacks callbacks = new MessengerCallbacks(message.replyTo, 26);
                    if (!TextUtils.isEmpty(action) && receiver != null) {
                        ((MediaBrowserServiceCompat) notifier.service).c.runSafely(new ServiceRequestTask(notifier, callbacks, action, extras, receiver, 2));
                    }
                } else {
                    // Unknown what values are only logged, with arg1 printed as the client
                    // version.
                    Log.w("MBServiceCompat",
                            "Unhandled message: " + message + "\n  Service version: 2\n  Client version: "
                            + message.arg1);
                }
                return;
            }
            default: {
                // Mode 3: only a message whose what equals the client's q field is handled. Its
                // data bundle is passed to a, or null when the bundle carries an error type, and
                // the client is then unbound as a service connection.
                com.facebook.login.e client = (com.facebook.login.e) target;
                if (message.what == client.q) {
                    Bundle data = message.getData();
                    if (data.getString("com.facebook.platform.status.ERROR_TYPE") != null) {
                        client.a(null);
                    } else {
                        client.a(data);
                    }

                    client.a.unbindService(client);
                }
                return;
            }
        }
    }

    /**
     * Runs the runnable at once when called on this handler's looper thread, so it keeps order
     * with the caller. From any other thread it is posted and runs later, after messages already
     * queued.
     */
    public void runSafely(Runnable runnable) {
        if (Thread.currentThread() == getLooper().getThread()) {
            runnable.run();
            return;
        }
        post(runnable);
    }

    /**
     * In mode 2 each message sent has its data stamped with Binder's calling uid and pid,
     * replacing any values a sender put under those keys. The data also gets
     * ExtrasClassLoaderHolder's class loader so parcelled extras can be read. The connect branches
     * read these keys. Other modes pass messages through unchanged.
     */
    @Override
    public boolean sendMessageAtTime(Message message, long j) {
        switch (this.mode) {
            case 2:
                Bundle data = message.getData();
                data.setClassLoader(ExtrasClassLoaderHolder.class.getClassLoader());
                data.putInt("data_calling_uid", Binder.getCallingUid());
                data.putInt("data_calling_pid", Binder.getCallingPid());
                return super.sendMessageAtTime(message, j);
            default:
                return super.sendMessageAtTime(message, j);
        }
    }

    /**
     * Mode 0 leaves target null and binds to the calling thread's Looper.
     */
    public MessageHandler() {
        this.mode = 0;
    }

    /**
     * Mode 1 runs on the given Looper rather than the caller's.
     */
    public MessageHandler(
            EmailComposer emailComposer,
            Looper looper) {
        super(looper);
        this.mode = 1;
        this.target = emailComposer;
    }

    /**
     * Mode 3 binds to the calling thread's Looper.
     */
    public MessageHandler(com.facebook.login.e client) {
        this.mode = 3;
        this.target = client;
    }
}
