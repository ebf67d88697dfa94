// Stand-in for Google Play Billing, which no registry here serves. No store is reached: it answers
// as the store would for a user who owns nothing, so every billing flow ends without a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

	public static final class ProductType {
		public static final String INAPP = "inapp";
	}

	public static final class BillingResponseCode {
		public static final int OK = 0;
		public static final int USER_CANCELED = 1;
		public static final int ITEM_ALREADY_OWNED = 7;
		public static final int ITEM_NOT_OWNED = 8;
	}

	/**
	 * What the store holds for this user: nothing. Only test code puts a purchase here.
	 */
	static final List<Purchase> owned = new ArrayList<>();

	private final PurchasesUpdatedListener listener;

	private BillingClient(PurchasesUpdatedListener listener) {
		this.listener = listener;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public static class Builder {
		private PurchasesUpdatedListener listener;

		public Builder enablePendingPurchases() {
			return this;
		}

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public BillingClient build() {
			return new BillingClient(listener);
		}
	}

	public void startConnection(BillingClientStateListener stateListener) {
		stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
	}

	public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
		responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(owned));
	}

	/**
	 * Details are made from the products asked for.
	 */
	public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
		List<ProductDetails> details = new ArrayList<>();
		for (QueryProductDetailsParams.Product product : params.productList) {
			details.add(new ProductDetails(product.productId));
		}
		responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
	}

	/**
	 * No payment can be made here: the flow ends as cancelled, or as already owned for a product
	 * that the user holds, and the listener is told so without a purchase.
	 */
	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		int responseCode = BillingResponseCode.USER_CANCELED;
		for (BillingFlowParams.ProductDetailsParams productParams : params.productDetailsParamsList) {
			for (Purchase purchase : owned) {
				if (purchase.getProducts().contains(productParams.productDetails.getProductId())) {
					responseCode = BillingResponseCode.ITEM_ALREADY_OWNED;
				}
			}
		}
		listener.onPurchasesUpdated(new BillingResult(responseCode, ""), null);
		return new BillingResult(BillingResponseCode.OK, "");
	}

	public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
		int responseCode = BillingResponseCode.ITEM_NOT_OWNED;
		for (Purchase purchase : owned) {
			if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
				purchase.acknowledged = true;
				responseCode = BillingResponseCode.OK;
			}
		}
		responseListener.onAcknowledgePurchaseResponse(new BillingResult(responseCode, ""));
	}
}
