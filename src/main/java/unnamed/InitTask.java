/*
 * Runs one of two setup jobs for the performance monitor, chosen by branch. Branch 0 forwards the
 * monitor's collection flag to both data updaters. Any other branch performs full initialization.
 * It reads the context from the config store, builds the config updater, foreground tracker and
 * log transport, and fills the metric builder with app id, package name, SDK version and app
 * version. It then marks the monitor initialized and dispatches the events waiting in the pending
 * queue.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.firebase.perf.BuildConfig;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public final class InitTask implements Runnable {

    public final int branch;
    public final PerformanceMonitor owner;

    public InitTask(PerformanceMonitor owner, int branch) {
        this.branch = branch;
        this.owner = owner;
    }

    @Override
    public final void run() {

        switch (branch) {
            // Pushes the current collection setting to both updaters.
            case 0:{
                PerformanceMonitor monitor = this.owner;
                ConfigUpdater configUpdater = monitor.configUpdater;
                boolean enabled = monitor.collectionEnabled;
                configUpdater.primary.updatePerfData(enabled);
                configUpdater.secondary.updatePerfData(enabled);
                return;
            }

            default: {

                PerformanceMonitor monitor = this.owner;
                ConfigStore configStore = monitor.configStore;

                // The store is initialized before its context is read; the package name, updater
                // and version lookup all use that context.
                configStore.init();
                monitor.packageName = (monitor.context = configStore.context).getPackageName();
                monitor.perfConfig = PerfConfig.getInstance();
                Context context = monitor.context;
                RateLimit rateLimit = new RateLimit(100L, 1L, TimeUnit.MINUTES);
                monitor.configUpdater = new ConfigUpdater(context, rateLimit);
                monitor.foregroundTracker = ForegroundTracker.getInstance();
                Object sharedTransport = LogTransport.SHARED_INSTANCE;
                TransportProvider transportProvider = monitor.transportProvider;
                PerfConfig perfConfig = monitor.perfConfig;
                LogSourceFlag current = LogSourceFlag.instance;
                LogSourceFlag flag;
                // Creates the shared flag lazily under the class lock, so concurrent callers get
                // one instance.
                synchronized (LogSourceFlag.class) {
                    if (LogSourceFlag.instance == null) {
                        LogSourceFlag.instance = new LogSourceFlag();
                    }
                    flag = LogSourceFlag.instance;
                }
                // Resolves the log source name. A remote fpr_log_source value (default -1) with a
                // non-null entry in the map wins and is cached in the device cache. Otherwise the
                // value stored under the flag is used, and failing that FIREPERF. So an unmapped
                // value with nothing stored yields FIREPERF.
                Long logSource = perfConfig.remoteConfigManager.getRemoteConfigValueOrDefault("fpr_log_source", -1L);
                Map logSourceNames = LogSourceFlag.logSourceNames;
                String logSourceName;
                if (logSourceNames.containsKey(logSource)
                        && (logSourceName = (String) logSourceNames.get(logSource)) != null) {
                    perfConfig.deviceCache.setValue("com.google.firebase.perf.LogSourceName", logSourceName);
                } else {
                    OptionalValue stored = perfConfig.getStoredValue(flag);
                    if (stored.isPresent()) {
                        logSourceName = (String) stored.get();
                    } else {
                        logSourceName = "FIREPERF";
                    }
                }
                monitor.logTransport = new LogTransport(transportProvider, logSourceName);
                monitor.foregroundTracker.registerForAppStateListener(new WeakReference<>(PerformanceMonitor.INSTANCE));
                MetricBuilder metricBuilder = MetricMessage.newBuilder();
                monitor.metricBuilder = metricBuilder;
                ConfigStore store = monitor.configStore;
                store.init();
                metricBuilder.setAppId(store.options.appId);
                MessageBuilder messageBuilder = DeviceMessage.newBuilder();
                messageBuilder.setTitle(monitor.packageName);
                messageBuilder.setSdkVersion(BuildConfig.FIREPERF_VERSION_NAME);
                Context appContext = monitor.context;
                // Stays empty when the package is not found or reports a null versionName.
                String versionName = "";
                try {
                    String installedVersion = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
                    if (installedVersion != null) {
                        versionName = installedVersion;
                    }
                } catch (PackageManager.NameNotFoundException e) {

                }

                messageBuilder.setDescription(versionName);
                metricBuilder.setMessage(messageBuilder);
                // Set only after the metric builder is complete, and before the pending queue is
                // drained.
                monitor.initialized.set(true);

                // Loops until the queue is empty. poll can still return null if another thread
                // empties the queue between isEmpty and poll, so null is skipped. Each event runs
                // on the monitor's executor.
                while (true) {
                    ConcurrentLinkedQueue pendingQueue = monitor.pendingQueue;
                    if (pendingQueue.isEmpty()) {
                        return;
                    }
                    PendingEvent event = (PendingEvent) pendingQueue.poll();
                    if (event != null) {
                        monitor.executor.execute(new TaskDispatcher(19, monitor, event));
                    }
                }
            }
        }
    }
}
