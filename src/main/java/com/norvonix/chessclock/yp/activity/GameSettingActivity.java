/*
 * Lets the user set up a chess clock game (time mode, per-player times, delay, increment, player
 * names and themes) and then opens the game screen. Every choice is kept through GSHelper
 * key/value storage. Time pickers store "hh:mm:ss" strings under each time view's tag. The delay
 * and increment dialogs store list indices, and the Start button writes the names, the remember
 * flags and the time mode. initiate seeds defaults before any view reads stored values. Each
 * resume refreshes the name and theme labels and, when saved flags and the network allow, loads a
 * banner and an interstitial, which onBackPressed may show before finishing.
 */
package com.norvonix.chessclock.yp.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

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
import com.norvonix.chessclock.yp.helper.GSHelper;
import com.norvonix.chessclock.yp.other.TimeDialog;

public class GameSettingActivity extends AppCompatActivity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener, TextWatcher {

	private TextView tvGameTime, tvDP1, tvDP2, tvTheme1, tvTheme2, tvTheme3,
			tvTheme4, tvGameTimeDP1, tvGameTimeDP2, tvGameTimeE;

	public RadioButton rbS, rbD, rbT;
	public CheckBox cb1, cb2;

	/**
	 * These strings are both the storage keys and the tags set on the time views, so a view's tag
	 * tells openTimePickerDialog and updateTime which stored value it shows.
	 */
	public static final String TIME = "Time", TIMED1 = "TimeD1",
			TIMED2 = "TimeD2", TIMEE = "TimeE", DELAY = "Delay",
			INCREMENT = "Increment";
	private LinearLayout llDelay, llIncrement, llThemes;
	public EditText etPlayer1, etPlayer2;
	/**
	 * Filled by initiateDelay with 61 labels whose index equals the seconds of delay (0 means
	 * none, 60 means one minute), and the stored DELAY value is such an index.
	 */
	public CharSequence delayItems[] = null;
	public CharSequence incrementItems[] = null;
	public TextView tvDelay, tvIncrement;
	private TableLayout tlGameTimeDP;

	private Button btnStart;
	ImageView iv_back;
	Animation push_animation;


	/**
	 * Set by the load callback, cleared on load failure and again once the ad is on screen, so a
	 * non-null value means a loaded ad that has not been shown yet.
	 */
	InterstitialAd ad_mob_interstitial;
	AdRequest interstitial_adRequest, banner_adRequest;

	RelativeLayout rel_ad_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			AppConstants.overridePendingTransitionEnter(this);
			setContentView(R.layout.activity_game_settings);
			// The flag goes false only in DisplayInterstitialAd after an interstitial is shown,
			// and back to true in BackScreen.
			EUGeneralHelper.is_show_open_ad = true;
			push_animation = AnimationUtils.loadAnimation(this, R.anim.viewpush);
			hideKeyboard(this);
			initiate();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * When nothing has focus, getCurrentFocus returns null, so a fresh View supplies the token
	 * argument instead of dereferencing null.
	 */
	public static void hideKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(INPUT_METHOD_SERVICE);

		View currentFocusedView = activity.getCurrentFocus();

		if (currentFocusedView == null) {
			currentFocusedView = new View(activity);
		}
		inputMethodManager.hideSoftInputFromWindow(
				currentFocusedView.getWindowToken(), 0);
	}

	/**
	 * Writes a default only when the key is empty, so saved choices survive. It must run before
	 * updateTime, which splits the stored value on ':' and parses three numbers; for example, a
	 * missing TIMED2 becomes "00:10:00".
	 */
	private void checkAndSetDefaultTimes() {
		if (GSHelper.getSPData(this, TIME, "").length() == 0) {
			GSHelper.saveSPData(this, TIME, "00:05:00");
		}

		if (GSHelper.getSPData(this, TIMED1, "").length() == 0) {
			GSHelper.saveSPData(this, TIMED1, "00:05:00");
		}

		if (GSHelper.getSPData(this, TIMED2, "").length() == 0) {
			GSHelper.saveSPData(this, TIMED2, "00:10:00");
		}

		if (GSHelper.getSPData(this, TIMEE, "").length() == 0) {
			GSHelper.saveSPData(this, TIMEE, "00:01:00");
		}
		if (GSHelper.getSPData(this, "1Theme", "").length() == 0) {
			GSHelper.saveSPData(this, "1Theme", ThemesActivity.Beach);
		}
		if (GSHelper.getSPData(this, "2Theme", "").length() == 0) {
			GSHelper.saveSPData(this, "2Theme", ThemesActivity.Beach);
		}
	}

	/**
	 * Order matters: defaults are stored first and both label arrays are built before tvDelay and
	 * tvIncrement index into them. A stored DELAY or INCREMENT outside 0..60 would throw at those
	 * lookups.
	 */
	private void initiate() {
		checkAndSetDefaultTimes();

		initiateDelay();

		initiateIncrement();


		iv_back = findViewById(R.id.iv_back);

		llDelay = findViewById(R.id.llDelay);
		llDelay.setOnClickListener(this);
		tvTheme4 = findViewById(R.id.tvTheme4);
		tvTheme3 = findViewById(R.id.tvTheme3);

		llIncrement = findViewById(R.id.llIncrement);
		llIncrement.setOnClickListener(this);

		tvDelay = findViewById(R.id.tvDelay);
		tvDelay.setText(delayItems[GSHelper.getSPData(this, DELAY, 0)]);

		tvIncrement = findViewById(R.id.tvIncrement);
		tvIncrement.setText(incrementItems[GSHelper.getSPData(this, INCREMENT,
				0)]);

		llThemes = findViewById(R.id.llThemes);
		llThemes.setOnClickListener(this);

		tvDP1 = findViewById(R.id.tvDP1);
		tvDP2 = findViewById(R.id.tvDP2);

		tlGameTimeDP = findViewById(R.id.tlGameTimeDP);

		tvGameTime = findViewById(R.id.tvGameTime);
		tvGameTime.setOnClickListener(this);
		// The tag is the storage key that updateTime reads right after and that the picker writes
		// to later.
		tvGameTime.setTag(TIME);
		updateTime(tvGameTime);

		tvGameTimeDP1 = findViewById(R.id.tvGameTimeDP1);
		tvGameTimeDP1.setOnClickListener(this);
		tvGameTimeDP1.setTag(TIMED1);
		updateTime(tvGameTimeDP1);

		tvGameTimeDP2 = findViewById(R.id.tvGameTimeDP2);
		tvGameTimeDP2.setOnClickListener(this);
		tvGameTimeDP2.setTag(TIMED2);
		updateTime(tvGameTimeDP2);

		tvGameTimeE = findViewById(R.id.tvGameTimeE);
		tvGameTimeE.setOnClickListener(this);
		tvGameTimeE.setTag(TIMEE);
		updateTime(tvGameTimeE);

		tvTheme1 = findViewById(R.id.tvTheme1);
		tvTheme2 = findViewById(R.id.tvTheme2);

		etPlayer1 = findViewById(R.id.etPlayer1);
		etPlayer1.addTextChangedListener(this);
		etPlayer2 = findViewById(R.id.etPlayer2);
		etPlayer2.addTextChangedListener(this);

		cb1 = findViewById(R.id.cb1);
		cb2 = findViewById(R.id.cb2);

		// The "cb1" value holds the remembered name, so a non-empty value means remembering was
		// on; the name is then restored from "P1" and the cursor placed at its end. Saving with
		// the box checked but an empty name stores "", so the box comes back unchecked.
		if (GSHelper.getSPData(this, "cb1", "").length() > 0) {
			etPlayer1.setText(GSHelper.getSPData(this, "P1", ""));
			etPlayer1.setSelection(etPlayer1.getText().toString().trim()
					.length());
			cb1.setChecked(true);
		}

		if (GSHelper.getSPData(this, "cb2", "").length() > 0) {
			etPlayer2.setText(GSHelper.getSPData(this, "P2", ""));
			etPlayer2.setSelection(etPlayer2.getText().toString().trim()
					.length());
			cb2.setChecked(true);
		}

		rbS = findViewById(R.id.rbS);
		rbS.setOnCheckedChangeListener(this);
		rbD = findViewById(R.id.rbD);
		rbD.setOnCheckedChangeListener(this);
		rbT = findViewById(R.id.rbT);
		rbT.setOnCheckedChangeListener(this);

		iv_back.setOnClickListener(this);


		// The radio listeners are already attached, so checking one here runs onCheckedChanged and
		// shows the matching time view; the mode defaults to "SAME" when nothing is stored.
		String which = GSHelper.getSPData(this, "GAME_TIME_TYPE", "SAME");
		if (which.equalsIgnoreCase("SAME")) {
			rbS.setChecked(true);
		} else if (which.equalsIgnoreCase("DIFFERENT")) {
			rbD.setChecked(true);
		} else if (which.equalsIgnoreCase("EACH")) {
			rbT.setChecked(true);
		}

		btnStart = findViewById(R.id.btnStart);
		btnStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				// Start saves the remember flags, both names and the chosen mode before opening
				// the game, so the game screen reads current settings from storage.
				v.setAnimation(push_animation);


				if (cb1.isChecked()) {
					GSHelper.saveSPData(GameSettingActivity.this, "cb1",
							etPlayer1.getText().toString().trim());
				} else {
					GSHelper.saveSPData(GameSettingActivity.this, "cb1", "");
				}
				if (cb2.isChecked()) {
					GSHelper.saveSPData(GameSettingActivity.this, "cb2",
							etPlayer2.getText().toString().trim());
				} else {
					GSHelper.saveSPData(GameSettingActivity.this, "cb2", "");
				}

				// "P1" and "P2" are saved whether or not the boxes are checked, while "cb1"/"cb2"
				// decide whether initiate restores them next time.
				GSHelper.saveSPData(GameSettingActivity.this, "P1",
						etPlayer1.getText().toString().trim());

				GSHelper.saveSPData(GameSettingActivity.this, "P2",
						etPlayer2.getText().toString().trim());

				if (rbS.isChecked()) {
					GSHelper.saveSPData(GameSettingActivity.this,
							"GAME_TIME_TYPE", "SAME");
				} else if (rbD.isChecked()) {
					GSHelper.saveSPData(GameSettingActivity.this,
							"GAME_TIME_TYPE", "DIFFERENT");
				} else if (rbT.isChecked()) {
					GSHelper.saveSPData(GameSettingActivity.this,
							"GAME_TIME_TYPE", "EACH");
				}

				GameScreen();
			}
		});

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		checkForUpdates();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * A name that is empty after trimming falls back to "Player 1" or "Player 2". Names are
	 * shortened before they are shown beside the theme stored under "1Theme" or "2Theme". onResume
	 * also calls this, so a theme chosen in ThemesActivity appears on return.
	 */
	private void checkForUpdates() {
		String playerName1 = etPlayer1.getText().toString().trim();
		if (playerName1.length() == 0) {
			tvDP1.setText("Player 1");
			ThemesActivity.setThemeName(tvTheme1, "Player 1",
					GSHelper.getSPData(this, "1Theme"));
		} else {
			tvDP1.setText(shortName(playerName1));
			ThemesActivity.setThemeName(tvTheme1, shortName(playerName1),
					GSHelper.getSPData(this, "1Theme"));
		}

		String playerName2 = etPlayer2.getText().toString().trim();
		if (playerName2.length() == 0) {
			tvDP2.setText("Player 2");
			ThemesActivity.setThemeName(tvTheme2, "Player 2",
					GSHelper.getSPData(this, "2Theme"));
		} else {
			tvDP2.setText(shortName(playerName2));
			ThemesActivity.setThemeName(tvTheme2, shortName(playerName2),
					GSHelper.getSPData(this, "2Theme"));
		}

	}

	/**
	 * Names of up to nine characters are returned unchanged; longer ones keep their first nine and
	 * gain "..", so "Christopher" (11) becomes "Christoph..".
	 */
	public static String shortName(String name) {
		if (name.length() <= 9) {
			return name;
		} else {
			return name.substring(0, 9) + "..";
		}
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields set in initiate; each branch starts the
		// push animation before acting.
		if (v == tvGameTime) {
			v.setAnimation(push_animation);
			openTimePickerDialog(tvGameTime);
		} else if (v == tvGameTimeDP1) {
			v.setAnimation(push_animation);
			openTimePickerDialog(tvGameTimeDP1);
		} else if (v == tvGameTimeDP2) {
			v.setAnimation(push_animation);
			openTimePickerDialog(tvGameTimeDP2);
		} else if (v == tvGameTimeE) {
			v.setAnimation(push_animation);
			openTimePickerDialog(tvGameTimeE);
		} else if (v == llThemes) {
			v.setAnimation(push_animation);
			// The flag is cleared and the extra "page" set to "no" before ThemesActivity opens.
			EUGeneralHelper.is_come_from_start = false;
			Intent intent = new Intent(this, ThemesActivity.class);
			intent.putExtra("page", "no");
			startActivity(intent);
		} else if (v == llDelay) {
			v.setAnimation(push_animation);
			showDelayAlert();
		} else if (v == llIncrement) {
			v.setAnimation(push_animation);
			showIncrementAlert();
		} else if (v == iv_back) {
			v.setAnimation(push_animation);
			onBackPressed();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking events are ignored. The newly checked button hides all three time areas and
		// then shows its own, so exactly one area stays visible.
		if (isChecked) {
			tvGameTime.setVisibility(View.GONE);
			tlGameTimeDP.setVisibility(View.GONE);
			tvGameTimeE.setVisibility(View.GONE);
			if (buttonView == rbS) {
				tvGameTime.setVisibility(View.VISIBLE);
			} else if (buttonView == rbD) {
				tlGameTimeDP.setVisibility(View.VISIBLE);
			} else if (buttonView == rbT) {
				tvGameTimeE.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The dialog starts from the value stored under the view's tag (or "00:05:00"). On change it
	 * saves the new text under that tag and redraws the view from storage.
	 */
	private void openTimePickerDialog(final TextView textView) {
		new TimeDialog(this, new TimeDialog.MyTimeChangedListener() {

			@Override
			public void timerChanged(String timerText) {
				GSHelper.saveSPData(GameSettingActivity.this, textView.getTag()
						.toString(), timerText);
				updateTime(textView);
			}
		}, GSHelper.getSPData(this, textView.getTag().toString(),
				"00:05:00")).show();
	}

	/**
	 * Zero-pads each part below 10, so a stored "0:5:7" shows as "00 : 05 : 07". The stored text
	 * needs three ':'-separated integers, or parsing throws.
	 */
	public void updateTime(TextView tv) {
		String tmpArr[] = GSHelper.getSPData(this, tv.getTag().toString(),
				"00:05:00").split("\\:");
		int hr = Integer.parseInt(tmpArr[0].trim());
		int min = Integer.parseInt(tmpArr[1].trim());
		int sec = Integer.parseInt(tmpArr[2].trim());
		tv.setText((hr < 10 ? "0" + hr : hr) + " : "
				+ (min < 10 ? "0" + min : min) + " : "
				+ (sec < 10 ? "0" + sec : sec));
	}

	private void initiateDelay() {
		delayItems = new CharSequence[61];
		delayItems[0] = "No Delay";
		delayItems[1] = "1 Second";
		// Indices 2 to 59 get "i Seconds", so index 30 reads "30 Seconds".
		for (int i = 2; i < 60; i++) {
			delayItems[i] = i + " Seconds";
		}
		delayItems[60] = "1 Minute";
	}

	private void initiateIncrement() {
		incrementItems = new CharSequence[61];
		incrementItems[0] = "No Increment";
		incrementItems[1] = "1 Second";
		for (int i = 2; i < 60; i++) {
			incrementItems[i] = i + " Seconds";
		}
		incrementItems[60] = "1 Minute";
	}

	/**
	 * The stored index preselects the item. Picking one saves that index, updates tvDelay and
	 * closes the dialog, while Cancel leaves the stored value as it was.
	 */
	private void showDelayAlert() {
		if (delayItems == null) {
			initiateDelay();
		}

		final AlertDialog.Builder dialog = new AlertDialog.Builder(
				GameSettingActivity.this);
		dialog.setTitle("Delay Period");

		dialog.setSingleChoiceItems(delayItems,
				GSHelper.getSPData(this, DELAY, 0),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						GSHelper.saveSPData(GameSettingActivity.this, DELAY,
								which);
						tvDelay.setText(delayItems[which]);
						dialog.dismiss();
					}
				});

		dialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	/**
	 * Works like showDelayAlert but with the increment labels, the INCREMENT key and tvIncrement.
	 */
	private void showIncrementAlert() {
		if (incrementItems == null) {
			initiateIncrement();
		}

		final AlertDialog.Builder dialog = new AlertDialog.Builder(
				GameSettingActivity.this);
		dialog.setTitle("Increment Period");

		dialog.setSingleChoiceItems(incrementItems,
				GSHelper.getSPData(this, INCREMENT, 0),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						GSHelper.saveSPData(GameSettingActivity.this,
								INCREMENT, which);
						tvIncrement.setText(incrementItems[which]);
						dialog.dismiss();
					}
				});

		dialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first, so both labels and the ad state are rebuilt
		// each time the screen returns.
		checkForUpdates();

		AdMobConsent();
	}

	/**
	 * Ads load only when REMOVE_ADS is false and the device is online; otherwise the ad container
	 * is hidden.
	 */
	private void AdMobConsent() {
		if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
			if (EUGeneralClass.isOnline(this)) {
				AdsProcess();
			} else {
				HideViews();
			}
		} else {
			HideViews();
		}
	}

	/**
	 * Ads also need GOOGLE_PLAY_STORE_USERS_ONLY to be true; otherwise the container is hidden as
	 * well.
	 */
	private void AdsProcess() {
		if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
			LoadAdMobBannerAd();
			LoadAdMobInterstitialAd();
		} else {
			HideViews();
		}
	}

	private void HideViews() {
		rel_ad_layout = findViewById(R.id.ad_layout);
		rel_ad_layout.setVisibility(View.GONE);
	}

	private void LoadAdMobBannerAd() {
		banner_adRequest = new AdRequest.Builder().build();

		rel_ad_layout = findViewById(R.id.ad_layout);
		rel_ad_layout.setVisibility(View.VISIBLE);
		// The new banner is created and starts loading before the old one is removed, and its size
		// comes from getAdSize.
		AdView mAdView = new AdView(this);
		mAdView.setAdSize(getAdSize());
		mAdView.setAdUnitId(EUGeneralHelper.ad_mob_banner_ad_id);
		mAdView.loadAd(banner_adRequest);
		// The banner of an earlier resume is destroyed and replaced, so the container holds one.
		if (rel_ad_layout.getChildCount() > 0) {
			((AdView) rel_ad_layout.getChildAt(0)).destroy();
			rel_ad_layout.removeAllViews();
		}
		rel_ad_layout.addView(mAdView);
	}

	/**
	 * Computes an anchored adaptive banner size for the current orientation, using the screen
	 * width in dp from the current configuration.
	 */
	private AdSize getAdSize() {
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, getResources().getConfiguration().screenWidthDp);
	}

	/**
	 * Loading is asynchronous, so ad_mob_interstitial stays as before until a callback fires.
	 * Exceptions from the load call are only printed.
	 */
	private void LoadAdMobInterstitialAd() {
		try {
			interstitial_adRequest = new AdRequest.Builder().build();

			InterstitialAd.load(this, EUGeneralHelper.ad_mob_interstitial_ad_id_game_settings, interstitial_adRequest,
					new InterstitialAdLoadCallback() {
						@Override
						public void onAdLoaded(InterstitialAd interstitialAd) {
							ad_mob_interstitial = interstitialAd;
						}

						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError) {
							ad_mob_interstitial = null;
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
			if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
				ShowAdMobInterstitialAd();
			} else {
				BackScreen();
			}
		} else {
			BackScreen();
		}
	}

	private void ShowAdMobInterstitialAd() {
		if (ad_mob_interstitial != null) {
			// The process lifecycle must be at least STARTED, that is in the foreground, to show
			// the ad; otherwise, or with no loaded ad, the screen just finishes.
			Lifecycle.State currentState = ProcessLifecycleOwner.get().getLifecycle().getCurrentState();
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
			// Dismissal and failure both lead to BackScreen, so the activity finishes only after
			// the ad is gone. Clearing the field when the ad shows stops the same ad being shown
			// twice.
			ad_mob_interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdDismissedFullScreenContent() {
					BackScreen();
				}

				@Override
				public  void onAdShowedFullScreenContent() {
					ad_mob_interstitial = null;
				}

				@Override
				public void onAdFailedToShowFullScreenContent(AdError adError) {
					BackScreen();
				}
			});
		}

		// show is called after the null check block, so it depends on ShowAdMobInterstitialAd
		// having checked the field first.
		ad_mob_interstitial.show(GameSettingActivity.this);
		EUGeneralHelper.is_show_open_ad = false;
	}

	/**
	 * Restores the flag cleared when an ad is shown, then finishes with the exit transition.
	 */
	private void BackScreen() {
		EUGeneralHelper.is_show_open_ad = true;
		finish();
		AppConstants.overridePendingTransitionExit(this);
	}

	private void GameScreen() {
		// This activity is not finished here, so leaving the game screen returns to these
		// settings.
		Intent intent = new Intent(GameSettingActivity.this, GameActivity.class);
		startActivity(intent);
	}
}
