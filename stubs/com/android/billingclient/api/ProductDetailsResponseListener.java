// Stand-in for the Play Billing Library (com.android.billingclient.api.ProductDetailsResponseListener): the answer to a product details query.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
