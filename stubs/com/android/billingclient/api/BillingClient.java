// Stand-in for the Play Billing Library (com.android.billingclient.api.BillingClient): no store here, so the client
// connects OK, describes every product asked for (with an offer only where a test set a price), owns nothing and
// ends each purchase flow USER_CANCELED, unless a test's own call (BillingClient.Testing) says otherwise.
// Acknowledge and consume answer OK. Every answer is posted to the main looper, as the real client calls back.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * The connection always succeeds here, and onBillingServiceDisconnected is never called.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        if (!ready) {
            post(() -> responseListener.onProductDetailsResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            details.add(Testing.details(product.getProductId(), product.getProductType()));
        }
        post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        if (!ready) {
            post(() -> responseListener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<Purchase> owned = new ArrayList<>();
        for (Map.Entry<Purchase, String> entry : Testing.owned.entrySet()) {
            if (entry.getValue().equals(params.getProductType())) {
                owned.add(entry.getKey());
            }
        }
        post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), owned));
    }

    /** Answers whether the flow could start; its outcome reaches the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The activity and any offer token go unused, and only the first product counts; Play
        // instead shows its purchase screen.
        if (!ready) {
            return disconnected();
        }
        String productId = params.getProductDetailsParamsList().get(0).getProductDetails().getProductId();
        int code = Testing.nextCode;
        Purchase purchase = Testing.nextPurchase;
        // Each launch resets the next outcome, so one setNextPurchaseResult call governs one flow
        // only.
        Testing.nextCode = BillingResponseCode.USER_CANCELED;
        Testing.nextPurchase = null;
        if (code == BillingResponseCode.OK && purchase == null) {
            // This purchase is never added to owned, so owned-purchase queries miss it, unlike the
            // store.
            purchase = Testing.newPurchase(context.getPackageName(), productId);
        }
        BillingResult result = new BillingResult(code, code == BillingResponseCode.OK ? "" : "Purchase not completed");
        List<Purchase> purchases = code == BillingResponseCode.OK ? Collections.singletonList(purchase) : null;
        post(() -> listener.onPurchasesUpdated(result, purchases));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        // Answers OK even when not connected, unlike the library.
        post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        String token = params.getPurchaseToken();
        // Answers OK even for a token nobody owns or when disconnected, where the library reports
        // an error.
        Testing.owned.keySet().removeIf(purchase -> purchase.getPurchaseToken().equals(token));
        post(() -> responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK, ""), token));
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Billing client is not connected");
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * No listener or pending-purchase check is made here; the library's build throws when the
         * listener is missing.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    /** Test hooks: the store's side of things, which only a test's own call changes. */
    public static final class Testing {
        private static final Map<String, ProductDetails.OneTimePurchaseOfferDetails> prices = new HashMap<>();
        private static final Map<Purchase, String> owned = new LinkedHashMap<>();
        private static int nextCode = BillingResponseCode.USER_CANCELED;
        private static Purchase nextPurchase;

        private Testing() {
        }

        /** Gives the product an offer at this price: the one-time offer, or a subscription offer with one phase. */
        public static void setOfferPrice(String productId, long priceAmountMicros, String currencyCode) {
            // For 990000 micros in USD this gives "USD 0.99", a fixed format rather than the
            // store's localized price text.
            String formatted = String.format(Locale.US, "%s %.2f", currencyCode, priceAmountMicros / 1_000_000.0);
            prices.put(productId, new ProductDetails.OneTimePurchaseOfferDetails(priceAmountMicros, currencyCode, formatted));
        }

        /**
         * Sets how the next purchase flow ends. With OK and no purchase, a new unacknowledged purchase of the
         * launched product is made.
         */
        public static void setNextPurchaseResult(int responseCode, Purchase purchase) {
            nextCode = responseCode;
            nextPurchase = purchase;
        }

        /** Adds a purchase that owned purchases queries of this product type (ProductType) answer with. */
        public static void addOwnedPurchase(String productType, Purchase purchase) {
            owned.put(purchase, productType);
        }

        public static void reset() {
            prices.clear();
            owned.clear();
            nextCode = BillingResponseCode.USER_CANCELED;
            nextPurchase = null;
        }

        /** A purchase JSON as the store writes it, for tests that build their own Purchase. */
        public static Purchase newPurchase(String packageName, String productId) {
            try {
                JSONObject json = new JSONObject()
                        .put("orderId", "GPA.test-" + UUID.randomUUID())
                        .put("packageName", packageName)
                        .put("productId", productId)
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 0)
                        .put("purchaseToken", UUID.randomUUID().toString())
                        .put("quantity", 1)
                        .put("acknowledged", false);
                return new Purchase(json.toString(), "");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        static ProductDetails details(String productId, String productType) {
            ProductDetails.OneTimePurchaseOfferDetails price = prices.get(productId);
            if (!ProductType.SUBS.equals(productType)) {
                return new ProductDetails(productId, productType, price, null);
            }
            List<ProductDetails.SubscriptionOfferDetails> offers = new ArrayList<>();
            // A subscription without a set price gets an empty offer list, so there is no offer
            // token to choose.
            if (price != null) {
                offers.add(new ProductDetails.SubscriptionOfferDetails("offer-" + productId, new ProductDetails.PricingPhases(
                        Collections.singletonList(new ProductDetails.PricingPhase(price.getPriceAmountMicros(),
                                price.getPriceCurrencyCode(), price.getFormattedPrice())))));
            }
            return new ProductDetails(productId, productType, null, offers);
        }
    }
}
