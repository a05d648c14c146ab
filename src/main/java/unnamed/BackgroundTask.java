/*
 * Runs one of fifteen background jobs, chosen by taskId, and any other id falls through to a
 * sixteenth. Each job casts target to the type it needs, so a task built with an id and a target
 * type that don't match fails with ClassCastException. The jobs reload activity lists, parse
 * training plans, read a JSON file, check or delete a crash marker file, rebuild a Firestore gRPC
 * channel, fetch Crashlytics settings, and complete or wrap platform objects. Results are Boolean
 * success flags, built objects, or null.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.tasks.TaskCompletionSource;

import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.Activity_CoachedActivities;
import es.zalreto.xproject.activity.Activity_CoachedPlan;
import es.zalreto.xproject.activity.Activity_Fitness;
import es.zalreto.xproject.activity.Activity_PlanSelector;
import es.zalreto.xproject.activity.Activity_Records;
import es.zalreto.xproject.objectbox.model.FtpHistoryBeanBox;
import es.zalreto.xproject.objectbox.model.RecordBox;
import es.zalreto.xproject.objectbox.model.UserWeekHistoryBox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import androidx.webkit.internal.JavaScriptReplyProxyImpl;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackgroundTask implements Callable {
    /**
     * Selects the job in call(); any value outside 0 to 14 runs the week-history code after the
     * switch.
     */
    public final int taskId;
    /**
     * Must be an instance of the type that the job for taskId casts to.
     */
    public final Object target;

    public BackgroundTask(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final Object call() throws IOException {
        // Every case returns, so only ids outside 0 to 14 reach the code after the switch.
        switch(this.taskId) {
            case 0: {
                Activity_Activities activity = (Activity_Activities) this.target;
                activity.getClass();

                // A failure is logged and reported as false instead of thrown, so the caller reads
                // the outcome from the Boolean.
                try {
                    activity.reloadFiles();
                    return true;
                }
                catch(Exception e) {
                    ErrorLogger2.log(e, "Error reading plan ", "Activity_Activities");
                    return false;
                }
            }
            case 1: {
                Activity_CoachedActivities activity = (Activity_CoachedActivities) this.target;
                activity.getClass();

                try {
                    // Clearing first makes the cached JSON file list replace the old items instead
                    // of being appended to them.
                    activity.items.clear();
                    activity.items.addAll(FileHandler.getInstance().listCacheJsonFiles());
                    FileHandler.getInstance().getClass();
                    FileHandler.sortList(activity.items);
                }
                catch(Exception e) {
                    // If recording the exception succeeds the job still returns true; false comes
                    // only when recordException itself throws.
                    try {
                        ErrorReporter2.getInstance().recordException(e);
                    }
                    catch(Exception e2) {
                        ErrorLogger2.log(e2, "Error reading plan ", "Activity_CoachedActivities");
                        return false;
                    }
                }

                return true;
            }
            case 2: {
                Activity_CoachedPlan activity = (Activity_CoachedPlan) this.target;
                activity.getClass();

                try {
                    activity.reload();
                    return true;
                }
                catch(Exception e) {
                    ErrorLogger2.log(e, "Error reading plan ", "Activity_CoachedPlan");
                    return false;
                }
            }
            case 3: {
                ((Activity_Fitness)this.target).workouts.addAll(FitParser.getInstance().getWorkouts(true));
                return true;
            }
            case 4: {
                Context activity = (Activity_PlanSelector)this.target;
                activity.getClass();
                // Created outside the try, so if reading fails partway the plans parsed so far are
                // still returned.
                ArrayList list = new ArrayList();
                try {
                    ArrayList array = new ArrayList();
                    File exportDir = new File(FileHandler.getInstance().getExportDirPath());
                    // The export and training directories are each read when they have entries.
                    // If neither adds any names, the bundled "plans" assets are used.
                    if(exportDir.exists() && exportDir.list().length > 0) {
                        PlanHelper.addXmlNames(array, exportDir.list());
                    }
                    File trainingDir = new File(FileHandler.getInstance().getUserTrainingDirPath());
                    if(trainingDir.exists() && trainingDir.list().length > 0) {
                        PlanHelper.addXmlNames(array, trainingDir.list());
                    }

                    if(array.isEmpty()) {
                        PlanHelper.addXmlNames(array, activity.getAssets().list("plans"));
                    }
                    // Each name becomes a PlanHelper bound to the activity, and each readPlan
                    // result is added in name order.
                    for(int i = 0; i < array.size(); ++i) {
                        TrainingPlan fp = new PlanHelper(activity, (String) array.get(i)).readPlan();
                        list.add(fp);
                    }
                }
                catch(Exception e) {
                    ErrorReporter2.getInstance().recordException(e);
                }

                return list;
            }
            case 5: {
                ((Activity_Records)this.target).records.clear();
                ((Activity_Records)this.target).records.addAll(FtpHistoryBeanBox.getInstance());
                // Sorting happens before the blank RecordBox is inserted, so that entry stays at
                // index 0 whatever its ordering.
                Collections.sort(((Activity_Records)this.target).records);
                ((Activity_Records)this.target).records.add(0, new RecordBox());
                return true;
            }
            case 6: {
                ((Runnable)this.target).run();
                return null;
            }
            case 7: {
                return ((RemoteStore) this.target).pending;
            }
            case 8: {
                FileHandle h = (FileHandle) this.target;
                // Locks the handle, so this read is serialized with other code that locks the same
                // handle.
                synchronized(h) {
                    FileContent fc = null;
                    try {
                        FileInputStream fi = h.context.openFileInput(h.fileName);
                        try {
                            // The count from available() is used as the whole file size and read
                            // in one call; the bytes are decoded as UTF-8 and parsed as JSON.
                            int sz = fi.available();
                            byte[] bb = new byte[sz];
                            fi.read(bb, 0, sz);
                            fc = FileContent.fromJson(new JSONObject(new String(bb, "UTF-8")));
                        }
                        catch(JSONException | FileNotFoundException e) {
                        }
                        finally {
                            fi.close();
                        }
                    }
                    catch(FileNotFoundException e) {
                    }

                    // fc stays null when the file is missing or its content is not valid JSON.
                    return fc;
                }
            }
            case 9: {
                CrashSession cr = ((CrashTask) this.target).session;
                cr.getClass();
                BatchManager.ensureInitialized();
                TypedHolder ta = cr.pair;
                String boot = (String) ta.secondary;
                FileHandler f = (FileHandler) ta.primary;
                f.getClass();
                boolean result = false;
                // If the file named by secondary is absent from the directory held in mimeTypeMap,
                // the result is true only for a non-null session id that validator accepts.
                if(!new File((File) f.mimeTypeMap, boot).exists()) {
                    String sid = cr.getSessionId();
                    if(sid != null && cr.validator.isValid(sid)) {
                        result = true;
                    }
                    return result;
                }

                if(Log.isLoggable("FirebaseCrashlytics", 2)) {
                }

                String boot2 = (String) ta.secondary;
                f.getClass();
                // The file exists, so it is deleted, and true is returned whatever delete reports.
                new File((File) f.mimeTypeMap, boot2).delete();
                return true;
            }
            case 10: {
                ((TaskCompletionSource)this.target).setResult(null);
                return null;
            }
            case 11: {
                ChannelResetTask rt = (ChannelResetTask) this.target;
                Context cxt = (Context) rt.context;
                try {
                    // A failure to install the security provider is logged at level 2, and the
                    // channel is built anyway.
                    ProviderInstaller.installIfNeeded(cxt);
                }
                catch(GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IllegalStateException ex) {
                    DateUtils.log(2, "GrpcCallProvider", "Failed to update ssl context: %s", new Object[]{ex});
                }

                // The channel targets the Firestore host, with idle time measured in seconds.
                ChannelBuilder channelBuilder = ChannelBuilder.forTarget("firestore.googleapis.com");
                channelBuilder.setIdleUnit(TimeUnit.SECONDS);
                ChannelOptionsBuilder optionsBuilder = new ChannelOptionsBuilder(channelBuilder);
                optionsBuilder.context = cxt;
                CallOptionsBuilder callBuilder = (CallOptionsBuilder) optionsBuilder.build();
                // The reset runnable ties rt to callBuilder and is registered on the task's own
                // channel listener.
                ChannelResetRunnable channelTask = new ChannelResetRunnable(rt, callBuilder, 0);
                ChannelListener channelListener = (ChannelListener)rt.channelListener;
                channelListener.register(channelTask);

                ChannelConfiguration cfg = ChannelConfiguration.DEFAULTS;
                ExecutionMode mode = ExecutionMode.ASYNC;
                // The configuration is rebuilt in three steps: defaults with ThreadPool.DEFAULT in
                // async mode, then rt's executor pool, then the listener's target; each step
                // copies the previous configuration into a new factory.
                ChannelConfiguration cfg2 = cfg.withExecutor(ThreadPool.DEFAULT, mode);

                ChannelFactory factory = ChannelConfiguration.builder(cfg2);
                factory.executor = (ExecutorPool)rt.executorPool;

                ChannelConfiguration cfg3 = new ChannelConfiguration(factory);
                factory = ChannelConfiguration.builder(cfg3);
                factory.target = channelListener.target;

                rt.channel = new ChannelConfiguration(factory);
                DateUtils.log(1, "GrpcCallProvider", "Channel successfully reset.");
                // Returns the call options builder; the rebuilt channel configuration is kept on
                // rt.channel.
                return callBuilder;
            }
            case 12: {
                return new JavaScriptReplyProxyImpl(((JsReplyProxyBoundaryInterface)this.target));
            }
            case 13: {
                return ((ComponentRegistry) this.target).getComponent("firebase");
            }
            case 14: {
                SettingsSpiCall cache = (SettingsSpiCall) ((SettingsTask) this.target).cache;
                DeviceInfo info = ((DeviceInfo)cache.deviceInfo);
                WorkoutRemoteSource src = ((WorkoutRemoteSource)cache.remoteSource);

                src.getClass();
                BatchManager.ensureStarted();
                Object json = null;
                try {
                    HashMap report = WorkoutRemoteSource.buildReportParams(info);
                    ImportWorkoutHandler handler = new ImportWorkoutHandler(src.textValue, report);

                    // handler.target holds the request headers; a user agent and a developer token
                    // are added before the headers derived from device info.
                    HashMap headers = (HashMap) handler.target;
                    headers.put("User-Agent", "Crashlytics Android SDK/20.0.3");
                    headers.put("X-CRASHLYTICS-DEVELOPER-TOKEN", "470fa2b4ae81cd56ecbcda9735803434cec591fa");
                    WorkoutRemoteSource.addCrashlyticsHeaders(handler, info);
                    Log.isLoggable("FirebaseCrashlytics", 3);
                    report.toString();
                    Log.isLoggable("FirebaseCrashlytics", 2);

                    // An IOException only logs and leaves json null; other exceptions propagate.
                    json = src.parseSettings(handler.fetchUrlResponse());
                }
                catch(IOException e) {
                    int code = Log.e("FirebaseCrashlytics", "Settings request failed.", e);
                }

                return json;
            }
        }

        // For any other taskId, the local week history is appended to target, and then the whole
        // list, including what target already held, is reversed in place.
        UserWeekHistoryBox history = new UserWeekHistoryBox().getLocalData();
        ((UserWeekHistoryBox) this.target).addAll(history);
        Collections.reverse(((UserWeekHistoryBox) this.target));
        return true;
    }
}
