/*
 * Runs one billing operation as a Callable, with the branch chosen by the kind field that each
 * constructor sets. Kinds 0 and 1 prepare the handler's client builder, then run a
 * purchase-history or SKU-details request through PurchaseFlowHandler.execute and return its
 * result. Kind 2 consumes a purchase and reports to a ConsumeCallback. Kind 3 returns one page of
 * purchase history as a Bundle. Any other kind queries SKU details in batches and delivers the
 * list to a StreamSubscriber. Kinds 2, 3 and the default read the client's service under its lock
 * and then call it outside the lock.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zze;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class BillingTask implements Callable {
    /**
     * Selects the branch in call(). Values 0 and 1 are fixed by their own constructors, and every
     * other value comes from the four-argument constructor. Any value other than 0 to 3 takes the
     * batched SKU-details path.
     */
    public final int kind;
    /**
     * target, input and listener hold different types for each kind and are cast only in call().
     * For kind 3, listener carries the next-page token string rather than a listener.
     */
    public final Object target;
    public final Object input;
    public final Object listener;

    /**
     * Kind 1: when call() runs, the HashMap becomes a SkuDetailsMap and the LayoutNode becomes the
     * request's target.
     */
    public BillingTask(PurchaseFlowHandler handler, HashMap object, LayoutNode object3) {
        kind = 1;
        listener = handler;
        input = object;
        target = object3;
    }

    /**
     * Serves kind 2 (Purchase2 and ConsumeCallback), kind 3 (SKU type and page token) and the
     * batch query (ArrayList of SKU ids and StreamSubscriber). Arguments are not checked here, so
     * a mismatched type surfaces as a ClassCastException when call() casts it.
     */
    public BillingTask(PlayBillingClient billingClient, Object obj1, Object obj2, int kind) {
        this.kind = kind;
        this.target = billingClient;
        this.input = obj1;
        this.listener = obj2;
    }

    // TASK 0 PurchaseFlowHandler
    public BillingTask(PurchaseFlowHandler handler, LayoutNode object1, DataStore object2) {
        // The DataStore is kept in input and becomes the third argument of the
        // PurchaseHistoryRequest.
        kind = 0;
        listener = handler;
        target = object1;
        input = object2;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 1:
                SkuDetailsMap skuDetailsMap = SkuDetailsMap.from((HashMap) input);
                PurchaseFlowHandler handler = (PurchaseFlowHandler) listener;
                LayoutNode layoutNode = (LayoutNode) target;
                ClientBuilder clientBuilder = handler.clientBuilder;
                // prepare() runs before the request is built, and the value returned by execute
                // becomes the Callable's result.
                clientBuilder.prepare();
                return PurchaseFlowHandler.execute(handler, new SkuDetailsRequest(OperationSource.SERVER, layoutNode, skuDetailsMap));
            case 2:
                PlayBillingClient billingClient = (PlayBillingClient) target;
                Purchase2 purchase2 = (Purchase2) input;
                ConsumeCallback responseListener = (ConsumeCallback) listener;
                String purchaseToken = purchase2.purchaseToken;
                try {
                    zze.zzk("BillingClient", "Consuming purchase with token: ".concat(purchaseToken));
                    // The service reference is copied under billingClient.lock and used outside
                    // it, so the remote call does not hold the lock. A null service fails
                    // immediately through failConsume with the disconnected status.
                    zzan service = null;
                    synchronized (billingClient.lock) {
                        zzan current = billingClient.service;
                        if (current != null) {
                            service = current;
                        }
                    }
                    if (service == null) {
                        billingClient.failConsume(responseListener, BillingResponses.serviceDisconnected, 119, "Service has been reset to null.", null);
                        return null;
                    }
                    int responseCode = 0;
                    String debugMessage = "";
                    // When consumeExtrasSupported is set, the bundle-based call yields
                    // RESPONSE_CODE plus a debug message read from the response. Otherwise the
                    // older call returns only an int code, and debugMessage stays empty.
                    if (billingClient.consumeExtrasSupported) {
                        String packageName = billingClient.context.getPackageName();
                        boolean withExtras = billingClient.consumeExtrasSupported;
                        String libraryVersion = billingClient.libraryVersion;
                        long sessionId = billingClient.sessionId;
                        Bundle bundle = new Bundle();
                        if (withExtras) {
                            zze.zzc(bundle, libraryVersion, sessionId);
                        }
                        Bundle response = service.zze(9, packageName, purchaseToken, bundle);
                        responseCode = response.getInt("RESPONSE_CODE");
                        debugMessage = zze.zzh(response, "BillingClient");
                    } else {
                        responseCode = service.zza(3, billingClient.context.getPackageName(), purchaseToken);
                    }
                    BillingStatus status = BillingResponses.newStatus(responseCode, debugMessage);
                    // Only code 0 reaches onConsumed. Any other code is passed to failConsume
                    // together with a status built from that code and the debug message.
                    if (responseCode == 0) {
                        zze.zzk("BillingClient", "Successfully consumed purchase.");
                        responseListener.onConsumed(status);
                    } else {
                        billingClient.failConsume(responseListener, status, 23, "Error consuming purchase with token. Response code: " + responseCode, null);
                    }
                    return null;
                } catch (DeadObjectException e) {
                    billingClient.failConsume(responseListener, BillingResponses.serviceDisconnected, 29, "Error consuming purchase!", e);
                    return null;
                } catch (Exception e) {
                    billingClient.failConsume(responseListener, BillingResponses.serviceError, 29, "Error consuming purchase!", e);
                    return null;
                }

            case 3:
                PlayBillingClient billingClient2 = (PlayBillingClient) target;
                String skuType = (String) input;
                // For this kind the listener field carries the page token, and it is passed to the
                // service call unchanged, null included.
                String nextPageToken = (String) listener;
                try {
                    zzan service = null;
                    synchronized (billingClient2.lock) {
                        zzan current = billingClient2.service;
                        if (current != null) {
                            service = current;
                        }
                    }
                    // Unlike kind 2, no callback is invoked. The caller receives as the Callable's
                    // result either the service's history Bundle or a Bundle built from the
                    // disconnected or error status.
                    Bundle history = service == null ? zze.zzn(BillingResponses.serviceDisconnected, 119) : service.zzf(3, billingClient2.context.getPackageName(), skuType, nextPageToken, null);
                    return history;
                } catch (DeadObjectException e) {
                    return zze.zzo(BillingResponses.serviceDisconnected, 5, BillingLogHelper.describe(e));
                } catch (Exception e) {
                    return zze.zzo(BillingResponses.serviceError, 5, BillingLogHelper.describe(e));
                }

            case 0:
                PurchaseFlowHandler handler1 = (PurchaseFlowHandler) listener;
                LayoutNode node = (LayoutNode) target;
                // The null check on the node runs before prepare(), so a missing node is caught
                // before the client builder is touched.
                ArgumentChecks.checkNotNull(node);
                handler1.clientBuilder.prepare();
                return PurchaseFlowHandler.execute(handler1, new PurchaseHistoryRequest(OperationSource.SERVER, node, (DataStore) input));

            default:
                PlayBillingClient client = (PlayBillingClient) target;
                ArrayList<String> skuIds = (ArrayList) input;
                // details collects parsed SkuDetails across all batches. Every exit from the loop
                // below is a break that first sets outcome, either to a success holding details or
                // to a failSkuDetails result.
                ArrayList details = new ArrayList();
                int size = skuIds.size();
                int start = 0;
                TaggedValue3 outcome = null;
                // Queries the SKU details in batches of 20 ids
                pages:
                while (true) {
                    if (start >= size) {
                        outcome = new TaggedValue3(0, "", details);
                        break;
                    } else {
                        // For 45 ids the batches are [0,20), [20,40) and [40,45). end can exceed
                        // size, so subList is capped at size, and the following start = end is
                        // then at least size, which ends the loop with success. An empty id list
                        // skips straight to success with an empty list.
                        int end = 20 + start;
                        ArrayList batch = new ArrayList(skuIds.subList(start, end > size ? size : 20 + start));
                        Bundle request = new Bundle();
                        request.putStringArrayList("ITEM_ID_LIST", batch);
                        request.putString("playBillingLibraryVersion", client.libraryVersion);
                        Bundle skuDetails = null;
                        try {
                            zzan service = null;
                            // Version passed to zzl on the extras path. The legacy zzk path passes
                            // 3 instead.
                            int skuDetailsApiVersion = 10;
                            synchronized (client.lock) {
                                zzan current = client.service;
                                if (current != null) {
                                    service = current;
                                }
                            }
                            if (service == null) {
                                outcome = client.failSkuDetails(BillingResponses.serviceDisconnected, 119, "Service has been reset to null.", null);
                                break;
                            }
                            // On the extras path, the extra params and enablePendingPurchases are
                            // added only when apiVersion is at least 9. Both paths query the
                            // "inapp" type.
                            if (client.skuDetailsExtrasSupported) {
                                String packageName = client.context.getPackageName();
                                int apiVersion = client.apiVersion;
                                client.clientConfig.getClass();
                                if (client.useClientConfig) {
                                    client.clientConfig.getClass();
                                }
                                String libraryVersion = client.libraryVersion;
                                long sessionId = client.sessionId;
                                Bundle extraParams = new Bundle();
                                if (apiVersion >= 9) {
                                    zze.zzc(extraParams, libraryVersion, sessionId);
                                }
                                if (apiVersion >= 9) {
                                    extraParams.putBoolean("enablePendingPurchases", true);
                                }
                                skuDetails = service.zzl(skuDetailsApiVersion, packageName, "inapp", request, extraParams);
                            } else {
                                skuDetails = service.zzk(3, client.context.getPackageName(), "inapp", request);
                            }
                        } catch (DeadObjectException e) {
                            outcome = client.failSkuDetails(BillingResponses.serviceDisconnected, 43, "querySkuDetailsAsync got a remote exception (try to reconnect).", e);
                            break;
                        } catch (Exception e) {
                            outcome = client.failSkuDetails(BillingResponses.serviceError, 43, "querySkuDetailsAsync got a remote exception (try to reconnect).", e);
                            break;
                        }
                        // A null bundle, a null DETAILS_LIST, or a bundle without DETAILS_LIST
                        // each stop the whole query. In those cases outcome comes from
                        // failSkuDetails, even when earlier batches already filled details.
                        if (skuDetails == null) {
                            outcome = client.failSkuDetails(BillingResponses.nullResponse, 44, "querySkuDetailsAsync got null sku details list", null);
                            break;
                        } else if (skuDetails.containsKey("DETAILS_LIST")) {
                            ArrayList stringArrayList = skuDetails.getStringArrayList("DETAILS_LIST");
                            if (stringArrayList == null) {
                                outcome = client.failSkuDetails(BillingResponses.nullResponse, 46, "querySkuDetailsAsync got null response list", null);
                                break;
                            } else {
                                int index = 0;
                                while (true) {
                                    if (index >= stringArrayList.size()) {
                                        break;
                                    }
                                    // Entries are parsed in order. The first JSON that SkuDetails
                                    // rejects leaves both loops through the pages label, so later
                                    // entries and batches are skipped.
                                    String json = (String) stringArrayList.get(index);
                                    try {
                                        SkuDetails parsed = new SkuDetails(json);
                                        zze.zzk("BillingClient", "Got sku details: ".concat(parsed.toString()));
                                        details.add(parsed);
                                        index++;
                                    } catch (JSONException e) {
                                        outcome = client.failSkuDetails(BillingResponses.newStatus(6, "Error trying to decode SkuDetails."), 47, "Got a JSON exception trying to decode SkuDetails.", e);
                                        break pages;
                                    }
                                }
                            }
                        } else {
                            // Without DETAILS_LIST, a nonzero response code is reported as it
                            // stands. Code 0 means the bundle held neither an error nor a list,
                            // and it is reported with status code 6.
                            int responseCode = zze.zzb(skuDetails, "BillingClient");
                            String debugMessage = zze.zzh(skuDetails, "BillingClient");
                            if (responseCode != 0) {
                                outcome = client.failSkuDetails(BillingResponses.newStatus(responseCode, debugMessage), 23, ErrorLogger.concat(responseCode, "getSkuDetails() failed. Response code: "), null);
                            } else {
                                outcome = client.failSkuDetails(BillingResponses.newStatus(6, debugMessage), 45, "getSkuDetails() returned a bundle with neither an error nor a detail list.", null);
                            }
                            break;
                        }
                        // Reached only after every entry in this batch parsed, so the next batch
                        // starts where this one ended.
                        start = end;
                    }
                }
                BillingResponses.newStatus(outcome.count, (String) outcome.extra);
                // The payload of outcome, whether success or failure, is handed to the
                // StreamSubscriber held in listener, and call() itself returns null.
                ArrayList payload = (ArrayList) outcome.payload;
                ((StreamSubscriber) listener).deliver(payload);
                return null;
        }

    }
}
