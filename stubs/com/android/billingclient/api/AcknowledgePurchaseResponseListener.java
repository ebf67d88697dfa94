// Stand-in for Google Play Billing (no registry here serves it): see BillingClient.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
	void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
