// Stand-in for Play Billing's PurchaseHistoryResponseListener (not served here).
package com.android.billingclient.api;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult result, java.util.List<PurchaseHistoryRecord> list);
}
