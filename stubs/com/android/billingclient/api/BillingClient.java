// Stand-in for Play Billing's BillingClient (not served here). It connects at once, lists every
// product it is asked for at one fixed price, and answers unpaid: a purchase flow ends as cancelled
// by the user and nobody owns anything. Only testPurchase, which is for tests alone, lets the next
// flow for a product end paid; that purchase is then owned until it is consumed. Answers arrive on
// the main thread, as Play's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {
    static final String PRICE = "$9.99";
    static final long PRICE_MICROS = 9_990_000L;
    static final String CURRENCY = "USD";

    private static final Set<String> paidNext = new HashSet<>();
    /** Purchases made through testPurchase, by token: their JSON, consumed ones included. */
    private static final Map<String, JSONObject> bought = new LinkedHashMap<>();
    private static int nextOrder = 1;

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the next purchase flow for productId ends paid. */
    public static synchronized void testPurchase(String productId) {
        paidNext.add(productId);
    }

    /** For tests only: forgets every purchase set by testPurchase. */
    public static synchronized void testReset() {
        paidNext.clear();
        bought.clear();
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(ok());
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Every feature answers OK in this stub, where Play answers per feature and device.
     */
    public BillingResult isFeatureSupported(String feature) {
        return ok();
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products)
            list.add(new ProductDetails(p.productId, p.productType, PRICE, PRICE_MICROS, CURRENCY));
        main.post(() -> l.onProductDetailsResponse(ok(), list));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.skus) list.add(new SkuDetails(sku, params.type));
        main.post(() -> l.onSkuDetailsResponse(ok(), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<String> ids = params.productIds();
        String type = params.products.isEmpty() ? ProductType.SUBS : params.products.get(0).details.d;
        JSONObject paid = ids.isEmpty() ? null : buy(ids.get(0), type);
        main.post(() -> {
            if (paid == null) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null);
            } else {
                List<Purchase> list = new ArrayList<>();
                list.add(new Purchase(copy(paid)));
                listener.onPurchasesUpdated(ok(), list);
            }
        });
        // This answers OK whether or not the client is connected, where Play gives
        // SERVICE_DISCONNECTED when it is not.
        return ok();
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> list = new ArrayList<>();
        for (JSONObject p : owned(params.productType, false)) list.add(new Purchase(p));
        main.post(() -> l.onQueryPurchasesResponse(ok(), list));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener l) {
        List<PurchaseHistoryRecord> list = new ArrayList<>();
        for (JSONObject p : owned(params.productType, true)) list.add(new PurchaseHistoryRecord(p));
        main.post(() -> l.onPurchaseHistoryResponse(ok(), list));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        BillingResult result = mark(params.purchaseToken, "acknowledged");
        main.post(() -> l.onAcknowledgePurchaseResponse(result));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        BillingResult result = mark(params.purchaseToken, "consumed");
        main.post(() -> l.onConsumeResponse(result, params.purchaseToken));
    }

    private static synchronized JSONObject buy(String productId, String type) {
        if (!paidNext.remove(productId)) return null;
        int n = nextOrder++;
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", "GPA.test-" + n).put("purchaseToken", "token-" + n)
                    .put("productIds", new JSONArray().put(productId)).put("type", type)
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", Purchase.PurchaseState.PURCHASED)
                    .put("acknowledged", false).put("autoRenewing", ProductType.SUBS.equals(type)).put("quantity", 1);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        bought.put(json.optString("purchaseToken"), json);
        return json;
    }

    private static synchronized List<JSONObject> owned(String type, boolean withConsumed) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : bought.values())
            if (p.optString("type").equals(type) && (withConsumed || !p.optBoolean("consumed"))) list.add(copy(p));
        return list;
    }

    private static synchronized BillingResult mark(String token, String flag) {
        JSONObject p = bought.get(token);
        if (p == null || p.optBoolean("consumed")) return new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        try {
            p.put(flag, true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return ok();
    }

    private static JSONObject copy(JSONObject json) {
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> products(JSONObject json) {
        List<String> ids = new ArrayList<>();
        JSONArray array = json.optJSONArray("productIds");
        for (int i = 0; array != null && i < array.length(); i++) ids.add(array.optString(i));
        return ids;
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * This builds with no listener and no enablePendingPurchases call, where Play's builder
         * throws without them.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface FeatureType {
        String PRODUCT_DETAILS = "fff";
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }
}
