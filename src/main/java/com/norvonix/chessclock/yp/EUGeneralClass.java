/*
 * Static helpers for activities: a check for a connected network, and a Yes/No dialog that
 * finishes the given activity on Yes.
 */
package com.norvonix.chessclock.yp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

public class EUGeneralClass {

	public static boolean isOnline(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, so it is tested before isConnected; a network that
		// is present but not connected also gives false.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Asks whether to leave the app: Yes finishes the given activity, No closes the dialog.
	 */
	public static void ExitDialog(Context context, final Activity activity) {
		// The dialog is built on context but finishes activity, so the two can be different
		// objects.
		new AlertDialog.Builder(context)
				.setTitle(R.string.app_name)
				.setMessage("Do you want to exit?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				})
				.setNegativeButton("No", null)
				.show();
	}
}
