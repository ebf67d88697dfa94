/*
 * Robolectric tests for the home screen, the ad rules it shares with the settings, themes and
 * history screens, and the remove-ads purchase. Tests set FastSave flags by hand:
 * GOOGLE_PLAY_STORE_USERS_ONLY switches ads on, and REMOVE_ADS records the purchase. Store.own
 * puts a purchase where the billing client finds it. Purchase results are passed to
 * onPurchasesUpdated directly to check which ones unlock.
 */
package com.norvonix.chessclock.yp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.startup.InitializationProvider;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.Purchase.PurchaseState;
import com.android.billingclient.api.Store;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.AdView;
import com.norvonix.chessclock.yp.activity.GameSettingActivity;
import com.norvonix.chessclock.yp.activity.GamesListActivity;
import com.norvonix.chessclock.yp.activity.StartActivity;
import com.norvonix.chessclock.yp.activity.ThemesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

public class HomeTest extends Screens {

	private static final String PRODUCT = EUGeneralHelper.REMOVE_ADS_PRODUCT_ID;

	private static void storeUsers() {
		// Without this flag, no screen shows the ad area.
		FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true);
	}

	private static boolean adsRemoved() {
		return FastSave.getInstance().getBoolean("REMOVE_ADS", false);
	}

	private static boolean adShown(Activity screen) {
		ViewGroup adLayout = screen.findViewById(R.id.ad_layout);
		// The area must be on screen and hold an AdView as its first child; a visible but empty
		// area does not count.
		return adLayout.isShown() && adLayout.getChildAt(0) instanceof AdView;
	}

	@Test
	public void homeShowsButtonsAndIcons() {
		storeUsers();
		StartActivity home = home();
		// The ad-free icon is among these while ads are on.
		for (int id : new int[]{R.id.btn_start, R.id.btn_theme, R.id.btn_history, R.id.img_info, R.id.img_ad_free}) {
			assertTrue(home.findViewById(id).isShown());
		}
	}

	@Test
	public void startOpensGameSettings() {
		tapOpens(home(), R.id.btn_start, GameSettingActivity.class);
	}

	@Test
	public void themeOpensThemesFromStart() {
		ThemesActivity themes = tapOpens(home(), R.id.btn_theme, ThemesActivity.class);
		// Home passes page yes, while the settings screen passes no.
		assertEquals("yes", themes.getIntent().getStringExtra("page"));
		assertTrue(EUGeneralHelper.is_come_from_start);
	}

	@Test
	public void historyOpensSavedGamesFromStart() {
		GamesListActivity history = tapOpens(home(), R.id.btn_history, GamesListActivity.class);
		assertEquals("yes", history.getIntent().getStringExtra("page"));
	}

	@Test
	public void infoOpensInfoScreenThatClosesWithBack() {
		InfoActivity info = tapOpens(home(), R.id.img_info, InfoActivity.class);
		info.findViewById(R.id.iv_back).performClick();
		assertTrue(info.isFinishing());
	}

	@Test
	public void adFreePurchaseAnswersUnpaidAndCancelCloses() {
		storeUsers();
		StartActivity home = home();
		home.findViewById(R.id.img_ad_free).performClick();
		Dialog confirm = dialog();
		assertEquals("Confirm Your In-App Purchase", text(confirm, R.id.dialog_conform_txt_header));
		tap(confirm, R.id.dialog_conform_btn_yes);
		assertFalse(confirm.isShowing());
		// The store does not own the product, so Yes changes nothing and the ad stays.
		assertFalse(adsRemoved());
		assertTrue(adShown(home));

		home.findViewById(R.id.img_ad_free).performClick();
		tap(dialog(), R.id.dialog_conform_btn_no);
		// No closes the question without buying.
		assertFalse(dialog().isShowing());
		assertFalse(adsRemoved());
	}

	@Test
	public void purchaseResultsUnlockOnlyForAPurchasedRemoveAdsProduct() {
		storeUsers();
		StartActivity home = home();
		// Each of these is refused: a cancelled result with a null list, a pending purchase,
		// another product, and an unowned one that cannot be acknowledged.
		home.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, ""), null);
		BillingResult ok = new BillingResult(BillingResponseCode.OK, "");
		home.onPurchasesUpdated(ok, Collections.singletonList(new Purchase(PRODUCT, "a", PurchaseState.PENDING, false)));
		home.onPurchasesUpdated(ok, Collections.singletonList(new Purchase("other", "b", PurchaseState.PURCHASED, true)));
		// The store does not hold this one, so it cannot be acknowledged.
		home.onPurchasesUpdated(ok, Collections.singletonList(new Purchase(PRODUCT, "c", PurchaseState.PURCHASED, false)));
		assertFalse(adsRemoved());
		assertTrue(adShown(home));

		Purchase bought = new Purchase(PRODUCT, "d", PurchaseState.PURCHASED, false);
		Store.own(bought);
		// An owned, purchased product is acknowledged and unlocks, which hides both the ad area
		// and the ad-free icon.
		home.onPurchasesUpdated(ok, Collections.singletonList(bought));
		assertTrue(bought.isAcknowledged());
		assertTrue(adsRemoved());
		assertFalse(home.findViewById(R.id.ad_layout).isShown());
		assertFalse(home.findViewById(R.id.img_ad_free).isShown());
	}

	@Test
	public void acknowledgedPurchaseReportedByBillingRemovesAds() {
		storeUsers();
		StartActivity home = home();
		// A purchase that is already acknowledged unlocks without the store holding it.
		home.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""),
				Collections.singletonList(new Purchase(PRODUCT, "e", PurchaseState.PURCHASED, true)));
		assertTrue(adsRemoved());
		assertFalse(home.findViewById(R.id.img_ad_free).isShown());
	}

	@Test
	public void ownedRemoveAdsIsFoundAtStartAndWhenBoughtAgain() {
		storeUsers();
		Store.own(new Purchase(PRODUCT, "f", PurchaseState.PURCHASED, true));
		StartActivity home = home();
		// An owned purchase is found while home starts, so ads are off at once.
		assertTrue(adsRemoved());
		assertFalse(adShown(home));

		FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
		home.findViewById(R.id.img_ad_free).performClick();
		tap(dialog(), R.id.dialog_conform_btn_yes);
		// With the flag cleared, Yes finds the owned purchase again and sets the flag back.
		assertTrue(adsRemoved());
	}

	@Test
	public void backAsksToExit() {
		StartActivity home = home();
		home.onBackPressed();
		((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// No keeps home open; Yes finishes it once queued work has run.
		assertFalse(home.isFinishing());
		home.onBackPressed();
		((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(home.isFinishing());
	}

	@Test
	public void backWithAdsOnLeavesThroughTheExitScreen() {
		storeUsers();
		StartActivity home = home();
		home.onBackPressed();
		// With ads on, back finishes home at once without the exit question.
		assertTrue(home.isFinishing());
	}

	@Test
	public void adAreaShowsOnlyOnlineForStoreUsersWithAdsOn() {
		// The ad area is off without the store flag, on with it, and off again once ads are
		// bought.
		assertFalse(adShown(home()));
		storeUsers();
		assertTrue(adShown(home()));
		FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
		assertFalse(adShown(home()));
		FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// No active network counts as offline, which also hides the ad.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(adShown(home()));
	}

	@Test
	public void otherScreensKeepTheAdRule() {
		for (Class<? extends Activity> screen : Arrays.asList(GameSettingActivity.class, ThemesActivity.class, GamesListActivity.class)) {
			// The flag is reset on each pass, since the previous pass turned it on.
			FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);
			assertFalse(adShown(Robolectric.buildActivity(screen).setup().get()));
			storeUsers();
			assertTrue(adShown(Robolectric.buildActivity(screen).setup().get()));
		}
	}

	@Test
	public void eachResumeKeepsOneBanner() {
		storeUsers();
		for (Class<? extends Activity> screen : Arrays.asList(StartActivity.class, GameSettingActivity.class, ThemesActivity.class, GamesListActivity.class)) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
			// Resuming must not add a second banner: the area still holds one child.
			controller.pause().resume();
			assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.ad_layout)).getChildCount());
		}
	}

	@Test
	public void backFromScreensOpenedAtHomeGoesThroughTheInterstitial() {
		// A phone creates the manifest's providers, which start ProcessLifecycleOwner.
		Robolectric.setupContentProvider(InitializationProvider.class);
		storeUsers();
		StartActivity home = home();
		for (Activity screen : new Activity[]{tapOpens(home, R.id.btn_theme, ThemesActivity.class),
				tapOpens(home, R.id.btn_history, GamesListActivity.class)}) {
			screen.onBackPressed();
			// Back does not finish at once: the interstitial comes first, with app-open ads off.
			assertFalse(screen.isFinishing());
			assertFalse(EUGeneralHelper.is_show_open_ad);
			idle(1);
			// After one second app-open ads are allowed again and the screen finishes.
			assertTrue(EUGeneralHelper.is_show_open_ad);
			assertTrue(screen.isFinishing());
		}
	}
}
