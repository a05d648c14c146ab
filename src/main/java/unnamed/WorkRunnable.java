/*
 * DelayedRunnable whose work depends on which constructor built it, recorded in type, with the
 * target object kept in context. Type 0 updates a session timer and the measurement state's
 * elapsed time. Type 1 starts an upload. Type 2 sends at most one pending trigger notification
 * broadcast to an app package, then schedules the next trigger. Each constructor requires a
 * non-null target and passes the host to the superclass.
 */
package unnamed;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import java.util.Objects;

public final class WorkRunnable extends DelayedRunnable {
    public final int type;
    
    public final Object context;
    
    @Override
    public final void run() {
        switch (type) {
            case 0: {
                SessionTimer timer = (SessionTimer) context;
                SessionComponent component = timer.component;
                // This branch and type 2 first assert they run on the worker thread, and type 1
                // first checks initialization, before touching shared measurement state.
                component.checkOnWorkerThread();
                MeasurementService measurement = (MeasurementService) component.measurement;
                // The timer and updateElapsedTime each read the clock separately, so the two times
                // can differ slightly.
                timer.update(SystemClock.elapsedRealtime(), false, false);
                MeasurementState state = measurement.state;
                MeasurementService.ensureInitialized(state);
                state.updateElapsedTime(SystemClock.elapsedRealtime());
                break;
            }
            case 1: {
                UploadComponent uploadComponent = (UploadComponent) context;
                uploadComponent.checkInitialized();
                MeasurementLog log = ((MeasurementService) uploadComponent.measurement).log;
                MeasurementService.ensureLogInitialized(log);
                log.verbose.log("Starting upload from DelayedRunnable");
                uploadComponent.uploader.startUpload();
                break;
            }
            default: {
                TriggerNotifier notifier = (TriggerNotifier) context;
                notifier.worker().checkOnWorkerThread();
                // Takes one package per run. If the queue is empty, nothing is sent, but the next
                // trigger is still scheduled below.
                String packageName = (String) notifier.pendingPackages.pollFirst();
                if (packageName != null) {
                    // Records the send time before the broadcast goes out.
                    notifier.lastNotificationTime = SystemClock.elapsedRealtime();
                    notifier.log().verbose.log("Sending trigger URI notification to app", packageName);
                    Intent intent = new Intent();
                    intent.setAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                    intent.setPackage(packageName);
                    Context appContext = notifier.service.context;
                    // Below API 34 a plain broadcast is sent. From 34 on, basic BroadcastOptions
                    // prepared by BroadcastHelper are passed as a bundle.
                    if (Build.VERSION.SDK_INT < 34) {
                        appContext.sendBroadcast(intent);
                    } else {
                        BroadcastHelper.sendBroadcast(appContext, intent, BroadcastHelper.prepareOptions(BroadcastOptions.makeBasic()).toBundle());
                    }
                }
                notifier.scheduleNextTrigger();
                break;
            }
        }
    }
    
    public WorkRunnable(SessionTimer timer, MeasurementHost host) {
        super(host);
        this.type = 0;
        Objects.requireNonNull(timer);
        this.context = timer;
    }
    
    public WorkRunnable(UploadComponent uploadComponent, MeasurementHost host) {
        super(host);
        this.type = 1;
        Objects.requireNonNull(uploadComponent);
        this.context = uploadComponent;
    }
    
    public WorkRunnable(TriggerNotifier notifier, MeasurementHost host) {
        super(host);
        this.type = 2;
        Objects.requireNonNull(notifier);
        this.context = notifier;
    }
}
