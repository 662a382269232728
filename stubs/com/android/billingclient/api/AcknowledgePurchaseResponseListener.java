// Stand-in for the Play Billing Library (com.android.billingclient.api.AcknowledgePurchaseResponseListener): the answer to an acknowledge.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
