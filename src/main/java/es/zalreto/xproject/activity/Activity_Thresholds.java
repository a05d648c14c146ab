/*
 * Shows heart-rate and power training zones in two lists, built from the maps in FavoritesHelper
 * after refreshing them, along with the FTP and heart-rate threshold. saveThresholds merges up to
 * three edited zones into the matching map, stores it, raises a static flag and recreates the
 * screen so the lists redraw. On back, if the flag is set, each zone of both maps goes to
 * Firestore as users/<uid>/files/thresholds/{power or hr}/<zone>, then the flag is cleared and the
 * screen closes.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.ThresholdBean;
import es.zalreto.xproject.preferences.FavoritesHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.ActionDispatcher;
import unnamed.AuthHelper;
import unnamed.AuthSuccessListener;
import unnamed.BatchWriter;
import unnamed.DialogHelper;
import unnamed.ErrorReporter2;
import unnamed.MultiModeAdapter;

public class Activity_Thresholds extends BaseActivity  {



    /**
     * Static so it survives the recreate() in saveThresholds until handleBackPress reads and
     * resets it.
     */
    public static boolean thresholdsChanged=false;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thresholds);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_679));
        setTitle(getString(R.string.thresholds_title));

        NavigationBarView navigationView = findViewById(R.id.bottomNavigation_3f9);
        navigationView.setOnItemSelectedListener(item -> {
            new ActionDispatcher(Activity_Thresholds.this, 8).onNavigationItemSelected(item);
            return true;
        });

        try {
            FavoritesHelper.getInstance().refreshHrThresholds();
            FavoritesHelper.getInstance().refreshPowerThresholds();
            FavoritesHelper.getInstance().refreshPowerRunThresholds();
            // Lists are built only after the refreshes above so they read current maps.
            ArrayList<ThresholdBean> powerThresholds = getPowerThresholdsList();
            ArrayList<ThresholdBean> hrThresholds = getHrThresholdsList();

            MultiModeAdapter powerThresholdlistAdapter = new MultiModeAdapter(this, powerThresholds);
            MultiModeAdapter hrAdapter = new MultiModeAdapter(this, hrThresholds);

            ListView powerThresholdsList = (ListView) findViewById(R.id.powerThresholdsList);
            ListView hrThresholdsList = (ListView) findViewById(R.id.hrThresholdsList);

            powerThresholdsList.setAdapter(powerThresholdlistAdapter);
            hrThresholdsList.setAdapter(hrAdapter);


            final TextView txtPowerThreshold = findViewById(R.id.txtPowerThreshold);
            txtPowerThreshold.setText(preferences.getFtp() + " " + getString(R.string.thresholds_txt_power_threshold));


            final TextView txtHrThreshold = findViewById(R.id.txtHrThreshold);
            txtHrThreshold.setText(preferences.getHrThreshold() + " " + getString(R.string.thresholds_txt_hr_threshold));

            initAdBanner();
            this.hideSecondaryButtons();
        } catch(Exception e) {
            // Any failure in building the screen shows only the generic error dialog.
            String error=getString(R.string.main_error_dialog);
            DialogHelper.showMessage(this, error);
        }


    }

    /**
     * Zones come out in fixed order Z1 to Z7 whatever the map order; a key the map lacks adds a
     * null entry.
     */
    public static ArrayList<ThresholdBean> getHrThresholdsList() {
         ArrayList<ThresholdBean> hrThresholds=new ArrayList<ThresholdBean>();

        LinkedHashMap<String, ThresholdBean> thresholdsHR=FavoritesHelper.getInstance().getHrThresholdsMap();
        hrThresholds.add(thresholdsHR.get("Z1"));
        hrThresholds.add(thresholdsHR.get("Z2"));
        hrThresholds.add(thresholdsHR.get("Z3"));
        hrThresholds.add(thresholdsHR.get("Z4"));
        hrThresholds.add(thresholdsHR.get("Z5"));
        hrThresholds.add(thresholdsHR.get("Z6"));
        hrThresholds.add(thresholdsHR.get("Z7"));

        return hrThresholds;
    }

    /**
     * Same as the heart-rate list but with eight zones, Z1 to Z8.
     */
    public static ArrayList<ThresholdBean> getPowerThresholdsList() {
        ArrayList<ThresholdBean> powerThresholds=new ArrayList<ThresholdBean>();

        LinkedHashMap<String, ThresholdBean> thresholdsPower=FavoritesHelper.getInstance().getPowerThresholdsMap();

        powerThresholds.add(thresholdsPower.get("Z1"));
        powerThresholds.add(thresholdsPower.get("Z2"));
        powerThresholds.add(thresholdsPower.get("Z3"));
        powerThresholds.add(thresholdsPower.get("Z4"));
        powerThresholds.add(thresholdsPower.get("Z5"));
        powerThresholds.add(thresholdsPower.get("Z6"));
        powerThresholds.add(thresholdsPower.get("Z7"));
        powerThresholds.add(thresholdsPower.get("Z8"));

        return powerThresholds;
    }



    /**
     * Uploads only when a save happened on this screen. Each zone is written as its own document,
     * keyed by getZone(), as the maps hold it against the current threshold.
     */
    @Override
    public void handleBackPress() {
        // Merge writes only the bean's fields and keeps any other fields already in each zone
        // document.
        SetOptions options=SetOptions.merge();
        if(thresholdsChanged) {
            BatchWriter client = BatchWriter.getInstance();
            try {
                DocumentReference thresholdsDoc = ((FirebaseFirestore) client.firestore).collection("users")
                        .document(AuthHelper.getCurrentUserUid()).collection("files").document("thresholds");
                // Each map has its own try, so a failure while writing power zones does not stop
                // the heart-rate ones.
                try {
                    CollectionReference powerCollection = thresholdsDoc.collection("power");
                    for (ThresholdBean bean : FavoritesHelper.getInstance().getPowerThresholdsMap().values()) {
                        powerCollection.document(bean.getZone()).set(bean, options);
                    }
                } catch (Exception e) {
                    ErrorReporter2.getInstance().recordException(e);
                }
                try {
                    CollectionReference hrCollection = thresholdsDoc.collection("hr");
                    for (ThresholdBean bean : FavoritesHelper.getInstance().getHrThresholdsMap().values()) {
                        hrCollection.document(bean.getZone()).set(bean, options);
                    }
                } catch (Exception e) {
                    ErrorReporter2.getInstance().recordException(e);
                }
                // The refresh time is recorded once the writes are queued, before they complete.
                FavoritesHelper.getInstance().setThresholdsLastRefresh();
                // The thresholds document is read back and, on success, handed to
                // AuthSuccessListener with mode 1.
                thresholdsDoc.get().addOnSuccessListener(new AuthSuccessListener(thresholdsDoc, 1));
            } catch (Exception e) {
                ErrorReporter2.getInstance().recordException(e);
            }
            // Cleared even when the upload threw, so another upload needs another save.
            thresholdsChanged=false;
        }
        // With a caller extra the screen returns through navigateBack; otherwise it just finishes.
        if (getIntent().hasExtra("CALLER_ACTIVITY")) {
            navigateBack(false);
        } else {
            finish();
        }
    }

    /**
     * threshold1 must be non-null because its type picks the map and the storage key; threshold2
     * and threshold3 may be null.
     */
    public void saveThresholds(ThresholdBean threshold1,
                                      ThresholdBean threshold2,
                                      ThresholdBean threshold3) {

        LinkedHashMap<String, ThresholdBean> thresholdsToSave;
        // Only the exact type "heartRate" selects the heart-rate map; any other type goes to
        // power.
        if("heartRate".equals(threshold1.getType())) {
            thresholdsToSave= FavoritesHelper.getInstance().getHrThresholdsMap();
        } else {
            thresholdsToSave= FavoritesHelper.getInstance().getPowerThresholdsMap();
        }

        mergeThreshold(thresholdsToSave,threshold1);
        mergeThreshold(thresholdsToSave,threshold2);
        mergeThreshold(thresholdsToSave,threshold3);

        FavoritesHelper.getInstance().saveThreshold(thresholdsToSave,threshold1.getType());
        thresholdsChanged=true;
        // recreate() rebuilds both lists from the updated maps while the static flag survives.
        recreate();
    }

    /**
     * Copies only low and high into the bean already stored for the same zone: an edited Z3 with
     * low 140 and high 155 updates the stored Z3 bean in place. The zone must already be a key of
     * the map.
     */
    public static void mergeThreshold(LinkedHashMap thresholds,ThresholdBean threshold) {

        if(threshold!=null) {
            ThresholdBean stored = (ThresholdBean) thresholds.get(threshold.getZone());
            stored.setLow(threshold.getLow());
            stored.setHigh(threshold.getHigh());
        }
    }
}
