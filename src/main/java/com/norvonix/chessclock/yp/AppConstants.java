/*
 * Two screen-change animations: entering fades the new screen in and the old one out, and leaving
 * slides in from the left.
 */
package com.norvonix.chessclock.yp;

import android.app.Activity;

public class AppConstants {

	public static void overridePendingTransitionEnter(Activity activity) {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public static void overridePendingTransitionExit(Activity activity) {
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
