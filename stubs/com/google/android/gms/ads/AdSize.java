// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: no ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

	final int width;
	final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * A banner of the given width in dp, 50 dp high.
	 */
	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
		return new AdSize(width, 50);
	}
}
