/*
 * Shows the records held by HistoryAdapter in a list, deletes one after the user confirms in a
 * dialog, and handles a banner and an interstitial ad. onCreate wires the list and loads it
 * through adapter.refresh. A tap on a row opens a dialog whose OK button removes that row's record
 * by TRANSACTION_ID through GSDBHelper and reloads the adapter. Each resume reads the REMOVE_ADS
 * and GOOGLE_PLAY_STORE_USERS_ONLY flags from FastSave and checks connectivity to choose between
 * showing a banner and preloading an interstitial, or hiding the ad container. Back may show the
 * preloaded interstitial before finishing, and EUGeneralHelper.is_show_open_ad is cleared while it
 * shows and set again on leaving.
 */
package com.norvonix.chessclock.yp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.norvonix.chessclock.yp.AppConstants;
import com.norvonix.chessclock.yp.EUGeneralClass;
import com.norvonix.chessclock.yp.EUGeneralHelper;
import com.norvonix.chessclock.yp.R;
import com.norvonix.chessclock.yp.RecyclerItemClickListener;
import com.norvonix.chessclock.yp.adapter.HistoryAdapter;
import com.norvonix.chessclock.yp.helper.GSDBHelper;
import com.norvonix.chessclock.yp.helper.GSHelper;
import com.norvonix.chessclock.yp.other.TransactionPojo;

public class GamesListActivity extends AppCompatActivity {

	ImageView iv_back;
	/**
	 * Static, so code outside this activity can reach the empty-list label; it points at the last
	 * created instance's view until that instance is destroyed.
	 */
	public static TextView txt_no_data;
	RecyclerView rv_list;
	public HistoryAdapter adapter;
	/**
	 * Replaced in onCreate by the "page" extra, which is null when the extra is absent;
	 * StartActivity passes "yes".
	 */
	String page = "no";

	Animation push_animation;

	AdRequest banner_adRequest, interstitial_adRequest;
	RelativeLayout rel_ad_layout;
	/**
	 * Set by the load callback and cleared when loading fails or once the ad has shown; back shows
	 * an ad only while this is non-null.
	 */
	InterstitialAd ad_mob_interstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppConstants.overridePendingTransitionEnter(GamesListActivity.this);

		setContentView(R.layout.activity_games_list);

		// Shared flag that DisplayInterstitialAd clears and BackScreen sets to true again.
		EUGeneralHelper.is_show_open_ad = true;

		push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);

		initDefine();

		Intent mIntent = getIntent();
		page = mIntent.getStringExtra("page");
	}

	private void initDefine() {

		iv_back = findViewById(R.id.iv_back);
		txt_no_data = findViewById(R.id.history_txt_no_data);

		rv_list = findViewById(R.id.rv_list);
		// Tells the RecyclerView that adapter changes do not change its own size, so it can skip a
		// relayout of itself.
		rv_list.setHasFixedSize(true);
		rv_list.setLayoutManager(new LinearLayoutManager(this));
		adapter = new HistoryAdapter(this);
		rv_list.setAdapter(adapter);
		// First fill of the list; deletes call refresh again to reload it.
		adapter.refresh(this);
		// A single tap opens the delete dialog for that adapter position, and a long press does
		// nothing.
		rv_list.addOnItemTouchListener(new RecyclerItemClickListener(this, rv_list, new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				showDeleteAlertBox(position);
			}
			@Override
			public void onItemLongClick(View view, int position) {
			}
		}));

		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(push_animation);
				// Routes the back arrow through the same ad and finish logic as the system back
				// button.
				onBackPressed();
			}
		});

	}

	/**
	 * The id is an adapter position, not a record id; the item is looked up now, so OK deletes the
	 * record that was tapped.
	 */
	public void showDeleteAlertBox(int id) {
		final TransactionPojo item = adapter.getItem(id);

		final AlertDialog dialog = new AlertDialog.Builder(GamesListActivity.this).create();
		// Not cancelable, so only the two buttons close the dialog.
		dialog.setCancelable(false);
		final View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_exit_game, null);
		view.setMinimumWidth(100);
		try {
			// A transparent window lets the inflated layout's own background show; if this throws,
			// the dialog is still shown with the default background.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		} catch (Exception e) {
		}
		dialog.setView(view);
		// Shown before the lookups below, because an AlertDialog attaches the view passed to
		// setView only when it is shown or created.
		dialog.show();
		TextView txt_text = dialog.findViewById(R.id.tv_text);
		TextView txt_title = dialog.findViewById(R.id.tv_title);
		txt_title.setText("Delete");
		txt_text.setText("Are you sure you want to delete?");
		Button btn_cancel = dialog.findViewById(R.id.cancel_btn);
		Button btn_ok = dialog.findViewById(R.id.ok_btn);

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
				// The record is deleted first and the adapter is refreshed after it, so the
				// reloaded list no longer holds the row.
				GSDBHelper.deleteTransaction(GamesListActivity.this, item.TRANSACTION_ID);
				adapter.refresh(GamesListActivity.this);
				GSHelper.showToast(GamesListActivity.this, "Record deleted.");
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the ad state follows a purchase or a change in connectivity
		// made while away. Each call that loads a banner replaces the one before it.
		AdMobConsent();
	}

	private void AdMobConsent() {
		// REMOVE_ADS is stored as true by StartActivity once the product is owned; while it is
		// true no ad loads here.
		if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
			if (EUGeneralClass.isOnline(GamesListActivity.this)) {
				AdsProcess();
			} else {
				HideViews();
			}
		} else {
			HideViews();
		}
	}

	private void AdsProcess() {
		// Ads load only when this flag is true; its default of false hides the container.
		boolean FIRST_AUDIENCE_SELECT = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);
		if (FIRST_AUDIENCE_SELECT) {
			LoadAdMobBannerAd();
			// Loaded on each resume so a fresh interstitial is ready when back is pressed.
			LoadAdMobInterstitialAd();
		} else {
			HideViews();
		}
	}

	private void HideViews() {
		// Looked up on each call because this can run before any banner has set the field.
		rel_ad_layout = findViewById(R.id.ad_layout);
		rel_ad_layout.setVisibility(View.GONE);
	}

	private void LoadAdMobBannerAd() {
		banner_adRequest = new AdRequest.Builder().build();
		rel_ad_layout = findViewById(R.id.ad_layout);
		rel_ad_layout.setVisibility(View.VISIBLE);
		AdView adView = new AdView(GamesListActivity.this);
		// Width comes from the current screen in dp; a 360 dp wide portrait screen, for example,
		// gets a 360 dp anchored banner whose height the SDK picks.
		adView.setAdSize(getAdSize());
		adView.setAdUnitId(EUGeneralHelper.ad_mob_banner_ad_id);
		adView.loadAd(banner_adRequest);
		// The banner of an earlier resume is destroyed and replaced, so the container holds one.
		if (rel_ad_layout.getChildCount() > 0) {
			((AdView) rel_ad_layout.getChildAt(0)).destroy();
			rel_ad_layout.removeAllViews();
		}
		rel_ad_layout.addView(adView);
	}

	private AdSize getAdSize() {
		Configuration configuration = getResources().getConfiguration();
		int adWidth = configuration.screenWidthDp;
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	private void LoadAdMobInterstitialAd() {
		try {
			interstitial_adRequest = new AdRequest.Builder().build();
			// Loading is asynchronous, so the field keeps its earlier value until one of the
			// callbacks runs.
			InterstitialAd.load(this, EUGeneralHelper.ad_mob_interstitial_ad_id_game_list, interstitial_adRequest, new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
					ad_mob_interstitial = interstitialAd;
				}

				@Override
				public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
					ad_mob_interstitial = null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// The screen is closed either by BackScreen or after the ad is dismissed.
		// The flag is set by the start screen when it opens this list; without it, back closes
		// with no ad.
		if (EUGeneralHelper.is_come_from_start) {
			boolean FIRST_AUDIENCE_SELECT = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);
			if (FIRST_AUDIENCE_SELECT) {
				// REMOVE_ADS is read again here, so a purchase made after the last resume skips
				// the ad.
				boolean b = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
				if (!b) {
					ShowAdMobInterstitialAd();
				} else {
					BackScreen();
				}
			} else {
				BackScreen();
			}
		} else {
			BackScreen();
		}
	}

	private void ShowAdMobInterstitialAd() {
		if (ad_mob_interstitial != null) {
			LifecycleOwner owner = ProcessLifecycleOwner.get();
			Lifecycle lifecycle = owner.getLifecycle();
			Lifecycle.State currentState = lifecycle.getCurrentState();
			// The process lifecycle is at least STARTED only while the app is in the foreground;
			// otherwise the screen closes without an ad.
			if (currentState.isAtLeast(Lifecycle.State.STARTED)) {
				DisplayInterstitialAd();
			} else {
				BackScreen();
			}
		} else {
			BackScreen();
		}
	}

	private void DisplayInterstitialAd() {
		if (ad_mob_interstitial != null) {
			ad_mob_interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdDismissedFullScreenContent() {
					BackScreen();
				}

				@Override
				public void onAdFailedToShowFullScreenContent(AdError adError) {
					BackScreen();
				}

				@Override
				public void onAdShowedFullScreenContent() {
					// Cleared once shown, so the same ad is never shown twice; the next resume
					// loads another.
					ad_mob_interstitial = null;
				}
			});
		}
		ad_mob_interstitial.show(GamesListActivity.this);
		// The flag stays false while the interstitial is up; BackScreen sets it back to true when
		// the ad is dismissed or fails to show.
		EUGeneralHelper.is_show_open_ad = false;
	}

	@Override
	protected void onDestroy() {
		// Cleared so the static field does not keep the destroyed activity's view reachable.
		txt_no_data = null;
		super.onDestroy();
	}

	private void BackScreen() {
		EUGeneralHelper.is_show_open_ad = true;
		// The exit transition is set after finish so it applies to this screen closing.
		finish();
		AppConstants.overridePendingTransitionExit(this);
	}

}
