// Stand-in for Google Play Billing (no registry here serves it): see BillingClient.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {

	final List<ProductDetailsParams> productDetailsParamsList;

	private BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList) {
		this.productDetailsParamsList = productDetailsParamsList;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		private List<ProductDetailsParams> productDetailsParamsList;

		public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
			this.productDetailsParamsList = productDetailsParamsList;
			return this;
		}

		/**
		 * A null or empty product list still builds in this stub, unlike Play Billing, whose build
		 * throws IllegalArgumentException without product details.
		 */
		public BillingFlowParams build() {
			return new BillingFlowParams(productDetailsParamsList);
		}
	}

	public static class ProductDetailsParams {
		ProductDetails productDetails;

		public static Builder newBuilder() {
			return new Builder();
		}

		public static class Builder {
			private final ProductDetailsParams params = new ProductDetailsParams();

			public Builder setProductDetails(ProductDetails productDetails) {
				params.productDetails = productDetails;
				return this;
			}

			public ProductDetailsParams build() {
				return params;
			}
		}
	}
}
