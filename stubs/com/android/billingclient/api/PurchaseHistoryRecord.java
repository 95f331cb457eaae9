// Stand-in for Play Billing's PurchaseHistoryRecord (not served here). b is the signature and c
// the JSON (R8 field names); a() token and b() products are the R8 method names the app calls.
package com.android.billingclient.api;

import java.util.ArrayList;
import org.json.JSONObject;

public final class PurchaseHistoryRecord {
    public final String b = "";
    public final JSONObject c;

    PurchaseHistoryRecord(JSONObject json) {
        c = json;
    }

    public String a() {
        return getPurchaseToken();
    }

    public ArrayList<String> b() {
        return new ArrayList<>(BillingClient.products(c));
    }

    public String getPurchaseToken() {
        return c.optString("purchaseToken");
    }

    public ArrayList<String> getProducts() {
        return b();
    }
}
