package com.android.billingclient.api;

/**
 * Test code only: what the billing stand-in's store holds for this user.
 */
public class Store {

	public static void own(Purchase purchase) {
		BillingClient.owned.add(purchase);
	}

	public static void clear() {
		BillingClient.owned.clear();
	}
}
