package com.norvonix.chessclock.yp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.Store;
import com.appizona.yehiahd.fastsave.FastSave;
import com.norvonix.chessclock.yp.activity.GameSettingActivity;
import com.norvonix.chessclock.yp.activity.StartActivity;
import com.norvonix.chessclock.yp.helper.GSHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Shared steps of the screen tests: each starts from the home screen, as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

	@Before
	public void freshApp() {
		FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
		FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);
		Store.clear();
		EUGeneralHelper.is_come_from_start = false;
	}

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * A setting as the app stored it.
	 */
	public static String saved(String key) {
		return GSHelper.getSPData(app(), key);
	}

	public static StartActivity home() {
		return Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	public static GameSettingActivity settings() {
		return tapOpens(home(), R.id.btn_start, GameSettingActivity.class);
	}

	/**
	 * Taps the view and opens the screen that the tap started.
	 */
	public static <T extends Activity> T tapOpens(Activity from, int viewId, Class<T> screen) {
		from.findViewById(viewId).performClick();
		return opened(from, screen);
	}

	public static <T extends Activity> T opened(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	public static void tap(Dialog dialog, int viewId) {
		dialog.findViewById(viewId).performClick();
	}

	public static String text(Activity activity, int viewId) {
		return ((TextView) activity.findViewById(viewId)).getText().toString();
	}

	public static String text(Dialog dialog, int viewId) {
		return ((TextView) dialog.findViewById(viewId)).getText().toString();
	}

	/**
	 * Runs the app for the given seconds and a little more: a clock's first tick can wait for the
	 * next frame.
	 */
	public static void idle(long seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds).plusMillis(50));
	}
}
