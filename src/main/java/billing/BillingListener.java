package billing;

import com.example.ad_lib.sdk.enums.ProductType;
import com.example.ad_lib.sdk.models.BillingResponse;
import com.example.ad_lib.sdk.models.ProductInfo;
import com.example.ad_lib.sdk.models.PurchaseInfo;

import java.util.List;

public interface BillingListener {
    void onResponse(BillingManager2 billingManager, BillingResponse response);
    void onPurchaseUpdated(PurchaseInfo purchase);
    void onProductsFetched(String str, List<ProductInfo> products);
    void onPurchasesUpdated(List<PurchaseInfo> purchases);
    void onPurchaseAcknowledged(PurchaseInfo purchase);
    void onPurchasedProductsFetched(ProductType type, List<PurchaseInfo> purchases);
}
