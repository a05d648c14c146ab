/*
 * Checks that premium follows the signed-in user. The free-user test opens the smart-target screen
 * and expects its premium-only item to be refused and the premium intro started. The purchase
 * tests hand a purchase straight to the Beer screen's billingManager, then poll Firestore and
 * PreferencesHelper until premium shows. The sign-out test then signs in a second user and writes
 * to the first user's premium and files documents, checking that none of it reaches the second
 * user's premium state, FTP history or settings.
 */
package es.zalreto.xproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.objectbox.model.FtpHistoryBeanBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.ActionDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;


/**
 * Premium: a free user is refused a premium action and sent to the premium intro; a purchase that the billing client
 * reports paid (here only by the test's own call) writes premium/uid and makes the user premium.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @Test
    public void freeUserIsRefusedAndShownThePremiumIntro() throws Exception {
        SettingsTest.signIn("free@example.com");
        // Reset first, since the flag is static and must show whether the refused Save changed
        // anything.
        Vin.smartTargetChanged = false;
        Activity_SmartTarget target = Robolectric.buildActivity(Activity_SmartTarget.class).setup().get();
        // Each getNextStartedActivity call removes an intent from the queue, so this empty loop
        // drains what the screen started on opening, and the next call sees only the intro.
        while (shadowOf(target).getNextStartedActivity() != null) {
            // what the screen started on opening
        }
        target.onNavigationItemSelected(new RoboMenuItem(2131362818)); // Save, premium only
        assertFalse(Vin.smartTargetChanged);
        Intent intro = shadowOf(target).getNextStartedActivity();
        assertEquals(Activity_PremiumIntro.class.getName(), intro.getComponent().getClassName());

        Activity_PremiumIntro screen = Robolectric.buildActivity(Activity_PremiumIntro.class, intro).setup().get();
        assertFalse(screen.isFinishing());
        assertEquals(5, screen.getSlides().size());
    }

    @Test
    public void paidPurchaseWritesPremiumAndMakesTheUserPremium() throws Exception {
        String uid = SettingsTest.signIn("sponsor@example.com");
        Activity_Beer beer = Robolectric.buildActivity(Activity_Beer.class).setup().get();
        assertFalse(PreferencesHelper.getInstance().isPremiumOrBeer());

        // A minimal purchase JSON for the beer product, handed straight to onPurchasesUpdated with
        // an OK result instead of coming from a real billing flow.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"beer\",\"purchaseTime\":" + System.currentTimeMillis()
                + ",\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":false}", "signature");
        beer.billingManager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
        DocumentSnapshot premium = null;
        // Rereads premium/uid every 50 ms, up to 100 times, until the document exists.
        for (int i = 0; i < 100 && (premium == null || !premium.exists()); i++) {
            idle(50);
            premium = (DocumentSnapshot) FirebaseFirestore.getInstance().collection("premium").document(uid).get().getResult();
        }
        // The written expiration must lie in the future, and the preferences must report premium.
        assertTrue(premium.getLong("expirationBeerDate") > System.currentTimeMillis());
        assertTrue(PreferencesHelper.getInstance().isPremiumOrBeer());
    }

    @Test
    public void signOutFromTheNavigationEndsThePremiumOfItsUser() throws Exception {
        String paid = SettingsTest.signIn("paid@example.com");
        SettingsTest.save(250, 170, "70"); // the paid user's name, Ana
        Activity_Beer beer = Robolectric.buildActivity(Activity_Beer.class).setup().get();
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.2\",\"productId\":\"beer\",\"purchaseTime\":" + System.currentTimeMillis()
                + ",\"purchaseState\":0,\"purchaseToken\":\"token-2\",\"acknowledged\":false}", "signature");
        beer.billingManager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
        // Waits up to 100 rounds of 50 ms for the purchase to make this user premium.
        for (int i = 0; i < 100 && !PreferencesHelper.getInstance().isPremiumOrBeer(); i++) {
            idle(50);
        }
        assertTrue(PreferencesHelper.getInstance().isPremiumOrBeer());

        new ActionDispatcher(beer, 8).onNavigationItemSelected(new RoboMenuItem(2131361933)); // the navigation's sign-out
        SettingsTest.signIn("unpaid@example.com");
        // After signing out and signing in a second user, premium must clear within 100 rounds.
        for (int i = 0; i < 100 && PreferencesHelper.getInstance().isPremiumOrBeer(); i++) {
            idle(50);
        }
        assertFalse(PreferencesHelper.getInstance().isPremiumOrBeer());

        // the paid user's premium is renewed (premium/<paid> changes): the signed-in user stays free
        FirebaseFirestore.getInstance().collection("premium").document(paid)
                .set(Collections.singletonMap("expirationBeerDate", System.currentTimeMillis() + 30L * 86400000L), SetOptions.merge());
        // Gives any listener still attached to the first user 200 ms to react to the renewal.
        idle(200);
        assertFalse(PreferencesHelper.getInstance().isPremiumOrBeer());
        // and the paid user's FTP history changes (users/<paid>/files): the signed-in user's history stays its own
        FirebaseFirestore.getInstance().collection("users").document(paid).collection("files").document("ftpHistory.json").set(Map.of("timestamp",
                System.currentTimeMillis() + 60000L, "list", new ArrayList<>(List.of(Map.of("timestamp", 1L, "value", 333)))));
        // The new timestamp is a minute ahead so the write looks newest. The value 333 must still
        // not appear in the local FTP history.
        idle(500);
        assertFalse(FtpHistoryBeanBox.getInstance().stream().anyMatch(record -> record.getValue() == 333f));
        // the signed-in user's settings show its own name, not the paid user's
        Activity_Settings settings = Robolectric.buildActivity(Activity_Settings.class).setup().get();
        // The name field must read "unpaid", not the name saved for the paid user.
        assertEquals("unpaid", ((TextView) settings.findViewById(R.id.name)).getText().toString());
    }

    /**
     * One sleep followed by one run of the main looper's queued tasks.
     */
    private static void idle(long ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
