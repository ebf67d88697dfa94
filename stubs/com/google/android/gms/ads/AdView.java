// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: no ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * An empty area of the ad's size.
 */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		float density = getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (adSize.width * density));
		setMinimumHeight((int) (adSize.height * density));
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public void destroy() {
	}
}
