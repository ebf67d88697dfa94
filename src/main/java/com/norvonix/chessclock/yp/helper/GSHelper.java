package com.norvonix.chessclock.yp.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's settings, kept in one SharedPreferences file, and small shared helpers.
 */
public class GSHelper {

	private static SharedPreferences getSP(Context context) {
		return context.getSharedPreferences("GS_SP", Context.MODE_PRIVATE);
	}

	public static String getSPData(Context context, String key, String defaultValue) {
		return getSP(context).getString(key, defaultValue);
	}

	public static int getSPData(Context context, String key, int defaultValue) {
		return getSP(context).getInt(key, defaultValue);
	}

	/**
	 * Never null: an unset key gives "".
	 */
	public static String getSPData(Context context, String key) {
		return getSPData(context, key, "");
	}

	public static void saveSPData(Context context, String key, String value) {
		getSP(context).edit().putString(key, value).apply();
	}

	public static void saveSPData(Context context, String key, int value) {
		getSP(context).edit().putInt(key, value).apply();
	}

	/**
	 * Now as "yyyy-MM-dd HH:mm:ss", which sorts as text in time order.
	 */
	public static String getDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
