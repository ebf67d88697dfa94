/*
 * Start screen whose buttons open game setup, themes or the games list, plus an info button and an
 * ad-free button that sells a one-time in-app product through Play Billing. On creation it
 * connects a BillingClient and queries owned in-app purchases; ownership of REMOVE_ADS_PRODUCT_ID
 * is stored as REMOVE_ADS in FastSave, which this and other screens read before showing ads.
 * Purchase results arrive in onPurchasesUpdated, which acknowledges new purchases before storing
 * the flag and hiding the ad views. Each resume uses the flag, connectivity and
 * GOOGLE_PLAY_STORE_USERS_ONLY to decide whether a medium rectangle banner is shown. Back opens an
 * exit screen from MyExitView or an exit dialog from EUGeneralClass.
 */
package com.norvonix.chessclock.yp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.test.espresso.core.internal.deps.guava.collect.ImmutableList;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.norvonix.chessclock.yp.EUGeneralClass;
import com.norvonix.chessclock.yp.EUGeneralHelper;
import com.norvonix.chessclock.yp.InfoActivity;
import com.norvonix.chessclock.yp.R;

import java.util.List;

import rb.exit.nativelibrary.MyExitView;

public class StartActivity extends AppCompatActivity implements PurchasesUpdatedListener {

	AdRequest banner_adRequest;
	RelativeLayout rel_ad_layout;
	private BillingClient mBillingClient;

	LinearLayout btn_start, btn_theme, btn_history;
	ImageView img_info, img_ad_free;
	Context context;

	Animation push_animation;
	/**
	 * Set in onCreate to the newest instance and passed to EUGeneralClass.ExitDialog on back.
	 */
	public static Activity start_activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);

		start_activity = this;

		// Kept false on this screen; GamesListActivity sets it to true while it is open.
		EUGeneralHelper.is_show_open_ad = false;

		// Initialised here so that onBackPressed can later call MyExitView.OpenExitScreen.
		MyExitView.init(StartActivity.this);

		push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);

		img_info = findViewById(R.id.img_info);
		img_ad_free = findViewById(R.id.img_ad_free);

		// The client is built before the buttons are wired, so mBillingClient already exists when
		// the purchase button is tapped.
		InAppBillingSetup();

		initDefine();

		img_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(push_animation);
				Intent mIntent = new Intent(StartActivity.this, InfoActivity.class);
				startActivity(mIntent);
			}
		});

		img_ad_free.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(push_animation);
				ConformPurchaseDialog();
			}
		});

	}

	private void initDefine() {

		context = this;
		btn_start = findViewById(R.id.btn_start);
		btn_theme = findViewById(R.id.btn_theme);
		btn_history = findViewById(R.id.btn_history);

		btn_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(push_animation);
				nextActivity(1);
			}
		});

		btn_theme.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(push_animation);
				nextActivity(2);
			}
		});

		btn_history.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(push_animation);
				nextActivity(3);
			}
		});

	}

	/**
	 * 1 opens game setup, 2 themes and 3 the games list; any other value does nothing. Only 2 and
	 * 3 set is_come_from_start, which lets back on those screens show an interstitial.
	 */
	private void nextActivity(int activityID) {
		if (activityID == 1) {
			Intent intent = new Intent(this, GameSettingActivity.class);
			// If the target activity is already in the task, the activities above it are cleared
			// and it is brought to the front.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (activityID == 2) {
			EUGeneralHelper.is_come_from_start = true;
			Intent intent = new Intent(this, ThemesActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Read by the target's onCreate as its "page" extra.
			intent.putExtra("page", "yes");
			startActivity(intent);
		} else if (activityID == 3) {
			EUGeneralHelper.is_come_from_start = true;
			Intent intent = new Intent(this, GamesListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("page", "yes");
			startActivity(intent);
		}
	}

	private void InAppBillingSetup() {
		// setListener(this) routes every purchase result to onPurchasesUpdated.
		mBillingClient = BillingClient.newBuilder(this)
				.enablePendingPurchases()
				.setListener(this)
				.build();
		mBillingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
			}

			@Override
			public void onBillingServiceDisconnected() {
			}
		});
		// Sets REMOVE_ADS when the product is already owned, for example after a reinstall.
		queryPurchases();
	}

	private void ConformPurchaseDialog() {

		// Reuses the dialog_rate layout, with each of its texts replaced below.
		final Dialog conform_dialog = new Dialog(StartActivity.this, R.style.TransparentBackground);
		conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		conform_dialog.setContentView(R.layout.dialog_rate);

		Button btn_yes = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
		Button btn_no = conform_dialog.findViewById(R.id.dialog_conform_btn_no);
		TextView txt_header = conform_dialog.findViewById(R.id.dialog_conform_txt_header);
		TextView txt_msg = conform_dialog.findViewById(R.id.dialog_conform_txt_message);

		txt_header.setText("Confirm Your In-App Purchase");
		txt_msg.setText("With purchasing this item all ads from application will be removed.");
		btn_yes.setText("Purchase");
		btn_no.setText("Cancel");

		btn_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Any exception from starting the purchase is logged, and the dialog is
					// dismissed either way.
					InAppPurchase();
				} catch (Exception e) {
					e.printStackTrace();
				}
				conform_dialog.dismiss();
			}
		});

		btn_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				conform_dialog.dismiss();
			}
		});
		conform_dialog.show();
	}

	private void InAppPurchase() {
		// Asks for details of exactly one product, the ad-removal item, as a one-time in-app
		// product.
		ImmutableList productList = ImmutableList.of(
				QueryProductDetailsParams.Product.newBuilder()
						.setProductId(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID)
						.setProductType(BillingClient.ProductType.INAPP)
						.build());

		QueryProductDetailsParams queryProductDetailsParams =
				QueryProductDetailsParams.newBuilder()
						.setProductList(productList)
						.build();

		mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
			@Override
			public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
				// If the product is unknown the list is empty and no flow starts; a matching
				// product starts the purchase flow, whose outcome arrives in onPurchasesUpdated.
				for (ProductDetails productDetails : productDetailsList) {
					String productId = productDetails.getProductId();
					if (EUGeneralHelper.REMOVE_ADS_PRODUCT_ID.equals(productId)) {

						ImmutableList productDetailsParamsList = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder()
								.setProductDetails(productDetails)
								.build());

						BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
								.setProductDetailsParamsList(productDetailsParamsList)
								.build();

						BillingResult productDetailsResponseCode = mBillingClient.launchBillingFlow(StartActivity.this, billingFlowParams);

						int responseCode = productDetailsResponseCode.getResponseCode();
					}
				}
			}
		});
	}

	private void queryPurchases() {
		mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
						.setProductType(BillingClient.ProductType.INAPP)
						.build(),
				new PurchasesResponseListener() {
					@Override
					public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
						// A null or empty list leaves the flag as it was; this query only ever
						// sets it to true, never clears it.
						if (list == null) {
							return;
						}
						if (!list.isEmpty()) {
							for (Purchase p : list) {
								if (p.getProducts().contains(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID)) {
									FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
								}
							}
						}
					}
				}
		);
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		// OK with purchases handles each one, a cancel does nothing, and ITEM_ALREADY_OWNED stores
		// the flag directly with no acknowledgement.
		if ((billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) && (purchases != null)) {
			for (Purchase purchased : purchases) {
				handlePurchase(purchased);
			}
		} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
		} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
			FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
			HideViews();
		}
	}

	private void handlePurchase(Purchase purchase) {
		// Only completed purchases count; a pending purchase is skipped here and handled when a
		// later update reports it as purchased.
		if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

			AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
				@Override
				public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
					Log.e("result", ( billingResult.getResponseCode() + "::" + billingResult.getDebugMessage() ) );
					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
						FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
						HideViews();
					}
				}
			};

			// Play Billing expects each purchase to be acknowledged, so a new purchase sets the
			// flag only after acknowledgement returns OK.
			if (!purchase.isAcknowledged()) {
				AcknowledgePurchaseParams acknowledgePurchaseParams =
						AcknowledgePurchaseParams.newBuilder()
								.setPurchaseToken(purchase.getPurchaseToken())
								.build();
				mBillingClient.acknowledgePurchase(acknowledgePurchaseParams,
						acknowledgePurchaseResponseListener);
			} else {
				// An already acknowledged purchase sets the flag only when it contains the
				// ad-removal product.
				if (purchase.getProducts().contains(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID)) {
					FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
					HideViews();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a purchase made while away hides the banner on return.
		AdMobConsent();
	}

	private void AdMobConsent() {
		if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
			if (EUGeneralClass.isOnline(StartActivity.this)) {
				AdsProcess();
			} else {
				HideViews();
			}
		} else {
			HideViews();
		}
	}

	private void AdsProcess() {
		boolean FIRST_AUDIENCE_SELECT = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);
		if (FIRST_AUDIENCE_SELECT) {
			LoadAdMobBannerRectangleAd();
		} else {
			HideViews();
		}
	}

	private void HideViews() {
		rel_ad_layout = findViewById(R.id.ad_layout);
		rel_ad_layout.setVisibility(View.GONE);
		// The ad-free button is hidden as well, so an owner is no longer offered the purchase.
		img_ad_free = findViewById(R.id.img_ad_free);
		img_ad_free.setVisibility(View.GONE);
	}

	private void LoadAdMobBannerRectangleAd() {
		banner_adRequest = new AdRequest.Builder().build();
		rel_ad_layout = findViewById(R.id.ad_layout);
		rel_ad_layout.setVisibility(View.VISIBLE);
		AdView adView = new AdView(StartActivity.this);
		// A fixed 300 by 250 dp medium rectangle, unlike the adaptive banner of the games list.
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		adView.setAdUnitId(EUGeneralHelper.ad_mob_banner_rectangle_ad_id);
		adView.loadAd(banner_adRequest);
		// The banner of an earlier resume is destroyed and replaced, so the container holds one.
		if (rel_ad_layout.getChildCount() > 0) {
			((AdView) rel_ad_layout.getChildAt(0)).destroy();
			rel_ad_layout.removeAllViews();
		}
		rel_ad_layout.addView(adView);
	}

	@Override
	public void onBackPressed() {
		boolean b = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
		if (!b) {
			if (EUGeneralClass.isOnline(this)) {
				boolean FIRST_AUDIENCE_SELECT = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);
				if (FIRST_AUDIENCE_SELECT) {
					// b is always false on this branch, so the exit screen is opened as for a user
					// who has not bought ad removal.
					MyExitView.OpenExitScreen(b, EUGeneralHelper.ad_mob_native_ad_id);
				} else {
					// Offline, or with the audience flag off or ads removed, back shows the plain
					// exit dialog instead.
					EUGeneralClass.ExitDialog(this, start_activity);
				}
			} else {
				EUGeneralClass.ExitDialog(this, start_activity);
			}
		} else {
			EUGeneralClass.ExitDialog(this, start_activity);
		}
	}
}
