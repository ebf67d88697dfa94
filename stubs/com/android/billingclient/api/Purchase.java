// Stand-in for Google Play Billing (no registry here serves it): see BillingClient.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

	public static final class PurchaseState {
		public static final int UNSPECIFIED_STATE = 0;
		public static final int PURCHASED = 1;
		public static final int PENDING = 2;
	}

	private final String productId;
	private final String purchaseToken;
	private final int purchaseState;
	boolean acknowledged;

	/**
	 * Built from plain fields in this stub, whereas the library's Purchase is built from the
	 * purchase JSON and its signature.
	 */
	public Purchase(String productId, String purchaseToken, int purchaseState, boolean acknowledged) {
		this.productId = productId;
		this.purchaseToken = purchaseToken;
		this.purchaseState = purchaseState;
		this.acknowledged = acknowledged;
	}

	public List<String> getProducts() {
		return Collections.singletonList(productId);
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	public int getPurchaseState() {
		return purchaseState;
	}

	public boolean isAcknowledged() {
		return acknowledged;
	}
}
