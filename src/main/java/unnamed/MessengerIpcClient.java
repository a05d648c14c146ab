/*
 * Singleton whose untyped fields queue, context and scheduler, plus the int state, are read under
 * a different type by each group of methods. getInstance fills them for enqueue with a
 * MessengerQueue, the application context and a one-thread scheduled executor. The flow-control
 * methods expect flow windows, a stream registry and a FrameWriter; the listener methods a map and
 * a set; writeTo a logger, level and inner writer; zza and zzb a billing logger and callbacks. The
 * fields must hold what the called method casts them to.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.cloudmessaging.zze;
import com.google.android.gms.internal.play_billing.zzej;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class MessengerIpcClient implements ContentWriter, zzej {
    public static MessengerIpcClient instance;
    public int state;
    /**
     * Synchronized so concurrent first calls build one client; only the first caller's context is
     * used, and only its application context is kept.
     */
    public static synchronized MessengerIpcClient getInstance(Context context) {
        if (instance == null) {
            zze.zza();
            ScheduledExecutorService service = Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new NamedThreadFactory2("MessengerIpcClient")));
            MessengerIpcClient client = new MessengerIpcClient();
            client.queue = new MessengerQueue(client);
            client.state = 1;
            client.scheduler = service;
            client.context = context.getApplicationContext();
            instance = client;
        }
        return instance;
    }
    public Object queue;
    public Object context;
    public Object scheduler;
    /**
     * Requires a register call in context, an unregister call in scheduler and a holder with a
     * non-null key in queue, then pairs register and unregister methods for that holder.
     */
    public RegistrationMethods createRegistration() {
        Checks.checkState("Must set register function", (RemoteCall) this.context != null);
        Checks.checkState("Must set unregister function", (RemoteCall) this.scheduler != null);
        Checks.checkState("Must set holder", (ListenerSlot) this.queue != null);
        TaggedIdentity identity = ((ListenerSlot) this.queue).listenerHolder;
        Checks.checkNotNull(identity, "Key must not be null");
        return new RegistrationMethods(new RegisterMethod(this, (ListenerSlot) this.queue, this.state), new UnregisterMethod(this, identity));
    }
    /**
     * Sends now only what both the stream window and the connection window allow, and pending data
     * forces new bytes to queue behind it. Example: windows 100 and 50, source 80, nothing
     * pending: 50 bytes go out without end-of-stream and what source still holds is appended to
     * the pending buffer.
     */
    public void writeData(boolean endOfStream, FlowWindow window, Buffer2 source, boolean flush) {
        NullChecks.requireArgument(source, "source");
        int queueSize = Math.min(window.windowSize, ((FlowWindow) window.controller.connectionWindow).windowSize);
        Buffer2 queue = window.pendingBuffer;
        boolean isReady = queue.size > 0;
        long byteCount = source.size;
        int byteCountInt = (int) byteCount;
        if (isReady || queueSize < byteCountInt) {
            if (!isReady && queueSize > 0) {
                window.write(queueSize, source, false);
            }
            queue.append(source, (int) source.size);
            // End-of-stream waits on the window to go out with the last pending bytes; OR keeps an
            // earlier true.
            window.pendingEndOfStream |= endOfStream;
        } else {
            window.write(byteCountInt, source, endOfStream);
        }
        if (flush) {
            try {
                if (null != null) {
                    throw (IOException) null;
                }
                ((FrameWriter) scheduler).flush();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
    /**
     * Every listener on an update's query sees it, and the entry stores it as lastUpdate even if
     * no listener reports a change; unknown queries are skipped. Snapshot listeners get one
     * notification at the end, only if some listener returned true.
     */
    public void onSourcesUpdated(List list) {
        boolean updated = false;
        for (int i = 0; i < list.size(); i++) {
            ViewUpdate request = (ViewUpdate) list.get(i);
            QueryKey source = request.query;
            QueryListeners entry = (QueryListeners) ((HashMap) this.scheduler).get(source);
            if (entry != null) {
                for (int j = 0; j < ((ArrayList) entry.listeners).size(); j++) {
                    QueryListener listener = (QueryListener) ((ArrayList) entry.listeners).get(j);
                    if (listener.onUpdate(request)) {
                        updated = true;
                    }
                }
                entry.lastUpdate = request;
            }
        }
        if (updated) {
            notifyListeners();
        }
    }

    public void notifyListeners() {
        Iterator it = ((HashSet) this.queue).iterator();
        while (it.hasNext()) {
            ((SnapshotListener) it.next()).onEvent(null, null);
        }
    }
    /**
     * A null window means the connection window grew, so flushPending shares the room among
     * streams; otherwise that stream sends up to the smaller of its own and the connection window.
     */
    public void updateWindow(FlowWindow window, int delta) {
        if (window == null) {
            FlowWindow connectionWindow = (FlowWindow) this.queue;
            connectionWindow.increaseWindow(delta);
            flushPending();
            return;
        }

        window.increaseWindow(delta);
        UserSyncListener listener = new UserSyncListener();

        int queueSize = window.windowSize;
        int connWin = ((FlowWindow) window.controller.connectionWindow).windowSize;
        int min = Math.min(queueSize, connWin);
        window.writeAllowed(min, listener);

        if (listener.level > 0) {
            try {
                if (null != null) {
                    throw (IOException) null;
                }
                ((FrameWriter) this.scheduler).flush();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * First splits the connection window among streams in rounds, summing shares in allocated;
     * then every active stream writes its share and allocated returns to 0 for the next call.
     */
    public void flushPending() {
        StreamRegistry call = (StreamRegistry) this.context;
        FlowWindow[] windows = call.activeWindows();

        // Arrays.asList is backed by the array, so windows is shuffled in place and no stream is
        // always first.
        Collections.shuffle(Arrays.asList(windows));

        // Share the connection window out over the streams that still have pending data.
        int delta = ((FlowWindow) this.queue).windowSize;
        int count = windows.length;
        while (count > 0 && delta > 0) {
            // Example: 10 bytes over 3 streams with 8 sendable each gives step ceil(10/3) = 4;
            // they get 4, 4 and 2, delta hits 0 and the loop stops.
            int step = (int) Math.ceil(delta / (float) count);

            int newCount = 0;
            for (int i = 0; i < count && delta > 0; i++) {
                FlowWindow w = windows[i];
                int a = w.windowSize;
                Buffer2 buffer = w.pendingBuffer;
                // Sendable is the buffered amount the stream window allows, never below 0, minus
                // what earlier rounds allocated.
                int bufferSize = Math.max(0, Math.min(a, (int) buffer.size));
                int newBufferSize = bufferSize - w.allocated;
                int maxFlushed = Math.min(newBufferSize, step);
                int flushed = Math.min(delta, maxFlushed);

                if (flushed > 0) {
                    w.allocated += flushed;
                    delta -= flushed;
                }

                a = w.windowSize;
                buffer = w.pendingBuffer;
                bufferSize = Math.max(0, Math.min(a, (int) buffer.size));
                int unflushed = bufferSize - w.allocated;
                if (unflushed > 0) {
                    windows[newCount++] = w;
                }
            }
            count = newCount;
        }

        UserSyncListener listener = new UserSyncListener();
        FlowWindow[] allWindows = call.activeWindows();
        for (int i = 0; i < allWindows.length; i++) {
            FlowWindow w = allWindows[i];
            w.writeAllowed(w.allocated, listener);
            w.allocated = 0;
        }

        if (listener.level > 0) {
            try {
                if (null != null) {
                    throw (IOException) null;
                }
                ((FrameWriter) this.scheduler).flush();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
    /**
     * Synchronized so the queue swap cannot race another enqueue: a queue that refuses the request
     * is replaced by a fresh one that takes it.
     */
    public synchronized Task enqueue(IpcRequest request) {
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            "Queueing ".concat(request.toString());
        }

        MessengerQueue queue = (MessengerQueue) this.queue;
        if (!queue.offer(request)) {
            MessengerQueue messengerQueue = new MessengerQueue(this);
            this.queue = messengerQueue;
            messengerQueue.offer(request);
        }

        return request.taskSource.getTask();
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        Level lvl = (Level) scheduler;
        int size = state;
        Object logger = queue;

        LoggingStreamWrapper writerWrapper = new LoggingStreamWrapper(outputStream, (Logger) logger, lvl, size);
        LoggingStream wrapper = writerWrapper.logStream;
        try {
            ((ContentWriter) context).writeTo(writerWrapper);
        } finally {
            wrapper.close();
        }

        outputStream.flush();
    }

    @Override
    public void zza(Throwable error) {
        if (error instanceof TimeoutException) {
            ((BillingEventLogger) this.queue).logEvent(114, 28, BillingResponses.overrideError);
            com.google.android.gms.internal.play_billing.zze.zzm("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", error);
        } else {
            BillingEventLogger onCoroutineExceptionHandler = (BillingEventLogger) this.queue;
            onCoroutineExceptionHandler.logEvent(107, 28, BillingResponses.overrideError);
            com.google.android.gms.internal.play_billing.zze.zzm("BillingClientTesting", "An error occurred while retrieving billing override.", error);
        }

        ((Runnable) this.scheduler).run();
    }

    @Override
    public void zzb(Object result) {
        Integer override = (Integer) result;
        if (override > 0) {
            int overrideInner = override;
            BillingEventLogger logger = (BillingEventLogger) this.queue;
            BillingOutcome billingResult = BillingResponses.withMessage(overrideInner, "Billing override value was set by a license tester.");
            logger.logEvent(105, state, billingResult);
            ((Consumer) this.context).accept(billingResult);
        } else {
            ((Runnable) this.scheduler).run();
        }
    }
}
