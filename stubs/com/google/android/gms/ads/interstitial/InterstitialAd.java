// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: no ad is fetched.
// An interstitial loads at once; shown, it reports that it showed, and then that it was dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {

	private FullScreenContentCallback fullScreenContentCallback;

	public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
		loadCallback.onAdLoaded(new InterstitialAd());
	}

	public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
		this.fullScreenContentCallback = fullScreenContentCallback;
	}

	public void show(Activity activity) {
		final FullScreenContentCallback callback = fullScreenContentCallback;
		if (callback != null) {
			callback.onAdShowedFullScreenContent();
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.onAdDismissedFullScreenContent();
				}
			});
		}
	}
}
