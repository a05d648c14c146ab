/*
 * Stores pending payment state in a private SharedPreferences file named PAYMENTS: a JSON list of
 * pending Beer entries, plus single-value keys for a local pending flag, order id, SKU, comments,
 * signature and a saved alert text. The lazily created instance needs init with a Context first,
 * because every accessor goes through the inherited preferences field. List operations load the
 * whole list through getBeersArrayList, change it in memory and write it back as one JSON string,
 * so each call is a full read-modify-write.
 */
package es.zalreto.xproject.preferences;

import android.content.Context;

import es.zalreto.xproject.model.Beer;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.google.gson.Gson;

public class PaymentsHelper extends PreferencesBaseHelper {

    private static final String PENDING_BEERS = "beer.pending.list";
    private static final String BEER_PENDING = "beer.pending";
    private static final String BEER_ORDERID = "beer.orderId";
    private static final String BEER_SKU = "beer.sku";
    private static final String BEER_COMMENTS = "beer.comments";
    private static final String BEER_SIGNED = "beer.signed";
    private static final String SAVED_ALERT = "beer.saved.alert";

    private static final String PAYMENTS_NAMESPACE = "PAYMENTS";
    private static PaymentsHelper instance;

    /**
     * Creates the shared instance on first call; it has no preferences file until init runs.
     */
    public static PaymentsHelper getInstance() {
        if (instance == null) {
            instance = new PaymentsHelper();
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        preferences = context.getSharedPreferences(PAYMENTS_NAMESPACE, Context.MODE_PRIVATE);
    }

    public void saveAlert(String txt) {
        write(SAVED_ALERT, txt);
    }

    public String getSavedAlert() {
        return getValue(SAVED_ALERT, "");
    }

    /**
     * Removing first goes through Beer.equals, so an entry equal to the new one is dropped and the
     * new one is appended at the end. Whether an existing entry is replaced depends on how Beer
     * defines equality.
     */
    public void addPendingBeer(Beer beer) {
        ArrayList<Beer> beers = getBeersArrayList();
        beers.remove(beer);
        beers.add(beer);
        saveArrayList(beers, PENDING_BEERS);
    }

    public void removePendingBeer(Beer beer) {
        ArrayList<Beer> beers = getBeersArrayList();
        beers.remove(beer);
        saveArrayList(beers, PENDING_BEERS);
    }

    /**
     * Returns the first entry whose order id equals the token, or null when none matches. A null
     * token throws only once the list has at least one entry, because the loop is skipped on an
     * empty list.
     */
    public Beer getPendingBeer(String purchaseToken) {
        Beer result = null;

        ArrayList<Beer> beers = getBeersArrayList();
        for (Beer beer : beers) {
            if (purchaseToken.equals(beer.getOrderId())) {
                result = beer;
                break;
            }
        }

        return result;
    }

    /**
     * Either source is enough, so entries left in the list keep this true even after the flag is
     * cleared.
     */
    public boolean isPendingTransaction() {
        return getValueAsBoolean(BEER_PENDING, false) || getBeersArrayList().size() > 0;
    }

    /**
     * Clears the order id, comments, signature and flag, but leaves the pending list and the SKU
     * untouched.
     */
    public void cancelBeerTransaction() {
        setLocalPendingOrderId("");
        setBeerComments("");
        setBeerSigned("");
        setLocalPendingTransaction(false);
    }

    public void setLocalPendingTransaction(boolean b) {
        write(BEER_PENDING, b);
    }

    public String getLocalPendingOrderId() {
        return getValue(BEER_ORDERID, "");
    }

    public void setLocalPendingOrderId(String orderId) {
        write(BEER_ORDERID, orderId);
    }

    public String getBeerSku() {
        return getValue(BEER_SKU, "");
    }

    public void setBeerSku(String sku) {
        write(BEER_SKU, sku);
    }

    public String getBeerComments() {
        return getValue(BEER_COMMENTS, "");
    }

    public void setBeerComments(String comments) {
        write(BEER_COMMENTS, comments);
    }

    public String getBeerSigned() {
        return getValue(BEER_SIGNED, "");
    }

    public void setBeerSigned(String signed) {
        write(BEER_SIGNED, signed);
    }

    /**
     * getArrayList only decodes String lists, so this decodes with Beer.ARRAY_BEAN_TYPE instead. A
     * missing key, a stored JSON null or any decoding exception gives a fresh empty list, so
     * callers never get null.
     */
    public ArrayList<Beer> getBeersArrayList() {
        ArrayList<Beer> msgs = null;
        try {
            Gson gson = new Gson();
            Type type = Beer.ARRAY_BEAN_TYPE;
            String json = preferences.getString(PENDING_BEERS, null);
            if (json != null) {
                msgs = (ArrayList<Beer>) gson.fromJson(json, type);
            }
        } catch (Exception e) {
            // unreadable data is treated as an empty list
        }

        if (msgs == null) {
            msgs = new ArrayList<>();
        }

        return msgs;
    }
}
