package unnamed;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.gson.Gson;

import es.zalreto.xproject.activity.Activity_Beer;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.model.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import es.zalreto.xproject.model.StatisticsBean;
import es.zalreto.xproject.objectbox.model.StatisticsBeanBox;
import es.zalreto.xproject.objectbox.model.StatisticsBeanBox_;
import es.zalreto.xproject.preferences.PreferencesHelper;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;
import es.zalreto.xproject.preferences.PaymentsHelper;

/**
 * Two roles under one name. The shared instance ({@link #getInstance()}) reads the app's JSON files
 * back: activities (FitBean), messages, statistics and the other beans, with the one Gson that also
 * writes them. An instance built as {@code new FitParser(activity, 9)} is the billing manager of
 * the beer screen: it receives the purchase updates of the shared billing client.
 */
public final class FitParser implements PurchasesUpdatedListener, com.google.firebase.database.ValueEventListener {

    private static FitParser instance;

    /** The billing client shared by the screens that sell (null until {@link #initialize}). */
    public static BillingClient sharedClient;

    /** The Gson that reads and writes the app's JSON files (typed Object, callers cast it). */
    public Object gson = new Gson();

    public final int kind;
    public final Object target;

    private FitParser() {
        this(null, 0);
    }

    public FitParser(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public static synchronized FitParser getInstance() {
        if (instance == null) {
            instance = new FitParser();
        }
        return instance;
    }

    /**
     * Builds the shared billing client with listener for purchase updates and connects it,
     * passing the outcome to readiness.
     */
    public static void initialize(Activity activity, FitParser listener, final ActionDispatcher readiness) {
        sharedClient = BillingClient.newBuilder(activity)
                .setListener(listener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        sharedClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                readiness.onBillingSetupFinished(result);
            }

            @Override
            public void onBillingServiceDisconnected() {
                readiness.onServiceDisconnected();
            }
        });
    }

    /**
     * A completed purchase is acknowledged and grants what it bought (TaskRunnable kind 2: the beer
     * expiry extended by a month a beer, premium/uid written, the beer stored); the beer screen then
     * lists its transactions again.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        ActivityBoxHelper.logDebug("FitParser", "onPurchasesUpdated " + result.getResponseCode());
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && target instanceof BaseActivity) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                if (!purchase.isAcknowledged() && sharedClient != null) {
                    sharedClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                            ack -> ActivityBoxHelper.logDebug("FitParser", "acknowledged " + ack.getResponseCode()));
                }
                PaymentsHelper.getInstance().setLocalPendingTransaction(false);
                ((BaseActivity) target).runOnUiThread(new TaskRunnable(purchase, purchase.getQuantity(), 2, target));
            }
        }
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && target instanceof Activity_Beer) {
            Activity_Beer beer = (Activity_Beer) target;
            beer.runOnUiThread(beer::queryTransactions);
        }
    }

    /** Reads file as type; throws when it is missing. */
    public Object readJson(File file, Type type) throws FileNotFoundException {
        Reader reader = new FileReader(file);
        try {
            return ((Gson) gson).fromJson(reader, type);
        } finally {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The activity stored in file, or null when it can't be read (reported when report is set). */
    public FitBean parse(File file, boolean report) {
        try {
            return (FitBean) readJson(file, FitBean.BEAN_TYPE);
        } catch (Exception e) {
            if (report) {
                ErrorLogger.logError(e, "unable to parse " + file, "FitParser");
            }
            return null;
        }
    }

    /** Every stored activity that can be read, in the order of FileHandler.sortList. */
    public ArrayList<FitBean> getActivities(boolean report) {
        ArrayList<FitBean> result = new ArrayList<>();
        ArrayList<File> files = new ArrayList<>();
        for (Object file : FileHandler.getInstance().listCacheFiles()) {
            files.add((File) file);
        }
        FileHandler.sortList(files);
        for (File file : files) {
            FitBean bean = parse(file, report);
            if (bean != null) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * The workouts Activity_Fitness lists: those of the workout library and of the user's own
     * folder, the last changed first (WorkoutChart.loadWorkout logs a file it cannot read, whatever
     * report says).
     */
    public ArrayList<Workout> getWorkouts(boolean report) {
        ArrayList<File> files = new ArrayList<>();
        for (String dir : new String[]{FileHandler.getInstance().getVinDirPath(), FileHandler.getInstance().getUserVinDirPath()}) {
            File[] list = new File(dir).listFiles(File::isFile);
            if (list != null) {
                files.addAll(java.util.Arrays.asList(list));
            }
        }
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ArrayList<Workout> result = new ArrayList<>();
        for (File file : files) {
            WorkoutChart chart = new WorkoutChart(file.getName(), 100);
            chart.loadWorkout(null);
            result.add(chart.workout);
        }
        return result;
    }

    /** The stored message named name (its uuid, with or without ".json"). */
    public Message readMessage(String name) throws FileNotFoundException {
        return (Message) readJson(FileHandler.getInstance().getJsonFile(name), Message.BEAN_TYPE);
    }

    /**
     * The days UpdateStatisticsTask stored for the signed-in user, oldest first. None stored is a
     * FileNotFoundException, as the statistics file's absence was.
     */
    public ArrayList<StatisticsBean> loadStatistics(boolean report) throws FileNotFoundException {
        QueryBuilder<StatisticsBeanBox> builder = ObjectBoxManager.database.boxFor(StatisticsBeanBox.class).query();
        builder.equal(StatisticsBeanBox_.uuid, PreferencesHelper.getInstance().getUuid(), QueryBuilder.StringOrder.CASE_SENSITIVE);
        builder.order(StatisticsBeanBox_.startDate, 0);
        Query<StatisticsBeanBox> query = builder.build();
        ArrayList<StatisticsBean> list = new ArrayList<>();
        for (StatisticsBeanBox box : query.find()) {
            list.add(box.getStatisticsBean());
        }
        query.close();
        if (list.isEmpty()) {
            FileNotFoundException e = new FileNotFoundException("no statistics");
            if (report) {
                ErrorLogger.logError(e, "no statistics", "FitParser");
            }
            throw e;
        }
        return list;
    }

    /**
     * Kind 27: listener on the gpx multiplayer session node (MultiplayerDatabaseHandler type 0). A
     * removed node ends the local gpx session, as ObjectCallbacks kind 1 does for MisterVin's.
     */
    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
        if (!snapshot.exists()) {
            ActivityBoxHelper.logDebug("GpxDatabaseHandler", "session removed");
            if (MultiplayerCtrl.getGpxInstance().hasActiveSession()) {
                ((MultiplayerDatabaseHandler) this.target).detachListeners();
                MultiplayerCtrl.getGpxInstance().removeLocalSession();
            }
        }
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError error) {
    }
}
