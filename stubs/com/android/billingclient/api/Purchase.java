// Stand-in for Play Billing's Purchase (not served here). c is its JSON (R8 field name); a() order
// id, b() purchase state, c() token and d() acknowledged are the R8 method names the app calls.
package com.android.billingclient.api;

import java.util.List;
import org.json.JSONObject;

public final class Purchase {
    public final JSONObject c;

    Purchase(JSONObject json) {
        c = json;
    }

    public String a() {
        return getOrderId();
    }

    public int b() {
        return getPurchaseState();
    }

    public String c() {
        return getPurchaseToken();
    }

    public boolean d() {
        return isAcknowledged();
    }

    public String getOrderId() {
        return c.optString("orderId");
    }

    public int getPurchaseState() {
        return c.optInt("purchaseState", PurchaseState.PURCHASED);
    }

    public String getPurchaseToken() {
        return c.optString("purchaseToken");
    }

    public boolean isAcknowledged() {
        return c.optBoolean("acknowledged");
    }

    public List<String> getProducts() {
        return BillingClient.products(c);
    }

    public String getDeveloperPayload() {
        return c.optString("developerPayload");
    }

    public long getPurchaseTime() {
        return c.optLong("purchaseTime");
    }

    public boolean isAutoRenewing() {
        return c.optBoolean("autoRenewing");
    }

    public int getQuantity() {
        return c.optInt("quantity", 1);
    }

    public String getSignature() {
        // This is always empty here. Play returns the signature of the original JSON.
        return "";
    }

    public String getOriginalJson() {
        return c.toString();
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + c;
    }

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
