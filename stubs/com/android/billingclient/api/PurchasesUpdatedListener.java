// Stand-in for the Play Billing Library (com.android.billingclient.api.PurchasesUpdatedListener): a purchase flow's result (the list is null unless the result is OK).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
