// Stand-in for Google Play Billing (no registry here serves it): see BillingClient.
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {

	final List<Product> productList;

	private QueryProductDetailsParams(List<Product> productList) {
		this.productList = productList;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		private List<Product> productList;

		public Builder setProductList(List<Product> productList) {
			this.productList = productList;
			return this;
		}

		public QueryProductDetailsParams build() {
			return new QueryProductDetailsParams(productList);
		}
	}

	public static class Product {
		String productId;

		public static Builder newBuilder() {
			return new Builder();
		}

		public static class Builder {
			private final Product product = new Product();

			public Builder setProductId(String productId) {
				product.productId = productId;
				return this;
			}

			/**
			 * Every product here is an in-app product, so the type changes nothing.
			 */
			public Builder setProductType(String productType) {
				return this;
			}

			public Product build() {
				return product;
			}
		}
	}
}
