// Stand-in for Play Billing's PurchasesResponseListener (not served here).
package com.android.billingclient.api;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult result, java.util.List<Purchase> list);
}
