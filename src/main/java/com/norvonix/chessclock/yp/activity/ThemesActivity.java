/*
 * Lets each of the two players pick a clock background, either one of eight picture themes or a
 * custom color, and stores the choice in shared preferences under "1Theme" and "2Theme". onCreate
 * frames the stored choice by matching tile tags. onClick either saves a picture theme at once or
 * opens a swatch dialog, and a later swatch click saves "Custom$<color>". The static setThemeName,
 * setThemeRes and setThemeRes2 read those same strings back to draw a chosen theme. currentPlayer
 * carries the player from the Custom click to the swatch click, while each resume decides whether
 * to show a banner and preload an interstitial that back navigation may show before the screen
 * finishes.
 */
package com.norvonix.chessclock.yp.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.norvonix.chessclock.yp.other.ColorPickerDialog;

/**
 * One onClick serves three kinds of views: the theme tiles, the two custom-color labels and the
 * swatches built in themeDialog.
 */
public class ThemesActivity extends AppCompatActivity implements View.OnClickListener, ColorPickerDialog.OnColorChangedListener {

    /**
     * Both requests are rebuilt on every load, so neither is reused across resumes.
     */
    AdRequest banner_adRequest, interstitial_adRequest;
    /**
     * Null until a load succeeds, and set back to null on a failed load or once the ad has been
     * shown, so a loaded ad is shown at most once.
     */
    InterstitialAd ad_mob_interstitial;
    RelativeLayout rel_ad_layout;

    /**
     * Labels that open the custom-color dialog; their background shows the saved custom color, or
     * teal when a picture theme is chosen.
     */
    private TextView tvPick1, tvPick2;
    /**
     * Theme names are saved exactly as the tile tag's suffix and matched case-insensitively in
     * setThemeRes and setThemeRes2, so renaming one means renaming the tags too.
     */
    public static final String
            Beach = "Beach",
            Road = "Road",
            Cottage = "Cottage",
            Bubbles = "Bubbles",
            Horse = "Horse",
            Lion = "Lion",
            Tiger = "Tiger",
            Car1 = "Car1";
    /**
     * One palette per dialog row, ll1 to ll7, holding color resource ids rather than color values;
     * six rows of five plus a last row of two give 32 swatches.
     */
    private int[]
            colors1 = new int[]{
            R.color.color1,
            R.color.color2,
            R.color.color3,
            R.color.color4,
            R.color.color5
    },
            colors2 = new int[]{
                    R.color.color6,
                    R.color.color7,
                    R.color.color8,
                    R.color.color9,
                    R.color.color10
            },
            colors3 = new int[]{
                    R.color.color11,
                    R.color.color12,
                    R.color.color13,
                    R.color.color14,
                    R.color.color15
            },
            colors4 = new int[]{
                    R.color.color16,
                    R.color.color17,
                    R.color.color18,
                    R.color.color19,
                    R.color.color20
            },
            colors5 = new int[]{
                    R.color.color21,
                    R.color.color22,
                    R.color.color23,
                    R.color.color24,
                    R.color.color25
            },
            colors6 = new int[]{
                    R.color.color26,
                    R.color.color27,
                    R.color.color28,
                    R.color.color29,
                    R.color.color30
            },
            colors7 = new int[]{
                    R.color.color31,
                    R.color.color32
            };
    /**
     * Set only when a Custom tile or label is clicked, and read by the swatch click that follows,
     * so it names the player whose dialog is open.
     */
    private int currentPlayer = 0;

    ImageView iv_back;

    /**
     * Kept as a field because the swatch branch of onClick must dismiss it.
     */
    public Dialog dialog = null;
    /**
     * Both id arrays must have the same length, because onCreate walks both with player1.length.
     */
    private int[] player1 = new int[]{
            R.id.ivBeach1,
            R.id.ivRoad1,
            R.id.ivCottage1,
            R.id.ivBubbles1,
            R.id.ivHorse1,
            R.id.ivTiger1,
            R.id.ivLion1,
            R.id.ivCar1

    },
            player2 = new int[]{
                    R.id.ivBeach2,
                    R.id.ivRoad2,
                    R.id.ivCottage2,
                    R.id.ivBubbles2,
                    R.id.ivHorse2,
                    R.id.ivTiger2,
                    R.id.ivLion2,
                    R.id.ivCar2
            };
    /**
     * Filled in onCreate in the same order as the id arrays; cleanAll walks them to clear every
     * frame.
     */
    private FrameLayout[] ivsplayer1, ivsplayer2;
    Animation push_animation;

    public static final String
            theme_play11 = "theme_play11",
            theme_play21 = "theme_play21";
    String page = "no";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.overridePendingTransitionEnter(this);
        setContentView(R.layout.activity_themes);
        setTitle("Themes");

        EUGeneralHelper.is_show_open_ad = true;

        // Played on the back button before it leaves the screen.
        push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);
        page = getIntent().getStringExtra("page");

        iv_back = findViewById(R.id.iv_back);

        TextView tvPlayer1 = findViewById(R.id.tvPlayer1);
        // Player names are read from the "P1" and "P2" preferences.
        tvPlayer1.setText(GSHelper.getSPData(this, "P1"));
        TextView tvPlayer2 = findViewById(R.id.tvPlayer2);
        tvPlayer2.setText(GSHelper.getSPData(this, "P2"));
        ivsplayer1 = new FrameLayout[player1.length];
        ivsplayer2 = new FrameLayout[player2.length];
        // A stored theme is either a plain name such as "Lion" or a custom value "Custom$<int>".
        String player1Theme = GSHelper.getSPData(this, "1Theme");
        Log.e("player1Theme", player1Theme);
        String player2Theme = GSHelper.getSPData(this, "2Theme");
        Log.e("player2Theme", player2Theme);
        // Tile tags are the player digit followed by the theme name, so tag "1Horse" ends with a
        // stored "Horse" and gets the frame; a "Custom$..." value matches no tile, so no tile is
        // framed.
        for (int i = 0; i < player1.length; i++) {
            ivsplayer1[i] = findViewById(player1[i]);
            ivsplayer1[i].setOnClickListener(this);
            if (ivsplayer1[i].getTag().toString().endsWith(player1Theme)) {
                ivsplayer1[i].setBackgroundResource(R.drawable.bg_frame);
            }
            ivsplayer2[i] = findViewById(player2[i]);
            ivsplayer2[i].setOnClickListener(this);
            if (ivsplayer2[i].getTag().toString().endsWith(player2Theme)) {
                ivsplayer2[i].setBackgroundResource(R.drawable.bg_frame);
            }
        }
        tvPick1 = findViewById(R.id.tvPick1);
        tvPick1.setOnClickListener(this);
        // The regex "\\$" escapes the dollar sign, which would otherwise be an end anchor. For
        // example, "Custom$-16777216" splits into "Custom" and "-16777216", which parses to opaque
        // black; opaque colors are negative because alpha 0xFF sets the sign bit.
        if (player1Theme.startsWith("Custom")) {
            int color = Integer.parseInt(player1Theme.split("\\$")[1].trim());
            tvPick1.setBackgroundColor(color);
        }
        tvPick2 = findViewById(R.id.tvPick2);
        tvPick2.setOnClickListener(this);
        if (player2Theme.startsWith("Custom")) {
            int color = Integer.parseInt(player2Theme.split("\\$")[1].trim());
            tvPick2.setBackgroundColor(color);
        }

        // The back arrow goes through onBackPressed, so it gets the same interstitial handling as
        // the system back key.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the dialog swatches are ImageViews wired to this listener; tiles are FrameLayouts
        // and the pick labels are TextViews, so both fall into the else branch.
        if (v instanceof ImageView) {
            // Color swatch from the custom color dialog; its tag holds the color resource id
            int color = getResources().getColor(Integer.parseInt(v.getTag().toString()));
            // cleanAll runs first because it resets the label to teal; reversing the order would
            // wipe the color that was just chosen.
            cleanAll(currentPlayer);
            if (currentPlayer == 1) {
                tvPick1.setBackgroundColor(color);
            } else {
                tvPick2.setBackgroundColor(color);
            }
            // The key is built as "<player>Theme", so player 1 writes "1Theme", which is what
            // onCreate reads. The value format "Custom$<int>" must match the parsers in onCreate,
            // setThemeName and setThemeRes.
            GSHelper.saveSPData(this, currentPlayer + "Theme", "Custom$" + color);
            // dialog is non-null here, because swatches exist only inside a shown dialog.
            dialog.dismiss();
        } else {
            // Theme tile tag: player number followed by the theme name
            int player = Integer.parseInt(v.getTag().toString().trim().substring(0, 1));
            String name = v.getTag().toString().trim().substring(1);
            // Choosing Custom saves nothing yet; the theme changes only when a swatch is picked,
            // and Cancel keeps the old theme.
            if (name.equalsIgnoreCase("Custom")) {
                currentPlayer = player;
                themeDialog();
                return;
            }
            // Saving a picture theme replaces any custom color, which is why cleanAll also resets
            // that player's custom label to teal before the clicked tile is framed.
            GSHelper.saveSPData(this, player + "Theme", name);
            cleanAll(player);
            v.setBackgroundResource(R.drawable.bg_frame);
        }
    }

    /**
     * Removes the frame from every tile of one player and returns that player's custom label to
     * the app's teal; any value other than 1 is treated as player 2.
     */
    private void cleanAll(int player) {
        if (player == 1) {
            for (int i = 0; i < ivsplayer1.length; i++) {
                ivsplayer1[i].setBackgroundResource(0);
            }
            tvPick1.setBackgroundColor(Color.parseColor("#006878"));
        } else {
            for (int i = 0; i < ivsplayer2.length; i++) {
                ivsplayer2[i].setBackgroundResource(0);
            }
            tvPick2.setBackgroundColor(Color.parseColor("#006878"));
        }
    }


    /**
     * For a custom theme, the label is drawn on that color, in black or white, whichever contrasts
     * more with it. Named themes show white text on the app's teal.
     */
    public static void setThemeName(TextView textView, String player, String themeName) {
        // This reads the same "Custom$<int>" format that onClick writes. The label shows the word
        // "Color", not the number. For example, pure red has a luminance of about 0.2126, which is
        // above 0.18 and gives black text, while pure blue at about 0.0722 gives white.
        if (themeName.startsWith("Custom")) {
            int color = Integer.parseInt(themeName.split("\\$")[1].trim());
            textView.setText(Html.fromHtml(player + " - <b>" + "Color" + "</b>"));
            textView.setBackgroundColor(color);
            textView.setTextColor(Color.luminance(color) > 0.18f ? Color.BLACK : Color.WHITE);
        } else {
            textView.setText(Html.fromHtml(player + " - <b>" + themeName + "</b>"));

            textView.setTextColor(Color.WHITE);
            textView.setBackgroundColor(Color.parseColor("#006878"));
        }
    }

    /**
     * Player 1's picture themes map to the theme_play1x drawables in the tile order. A name that
     * matches no constant leaves drawable at 0, which clears the background. A custom color hides
     * the divider and a picture theme shows it.
     */
    public static void setThemeRes(String themeName, ImageView imageView, View viewDivider) {
        if (themeName.startsWith("Custom")) {
            int color = Integer.parseInt(themeName.split("\\$")[1].trim());
            viewDivider.setVisibility(View.GONE);
            // A new GradientDrawable is built on every call, so each view gets its own color
            // instance.
            GradientDrawable background = new GradientDrawable();
            background.setColor(color);
            imageView.setBackgroundDrawable(background);
        } else {
            int drawable = 0;
            if (themeName.equalsIgnoreCase(Beach)) {
                drawable = R.drawable.theme_play11;
            } else if (themeName.equalsIgnoreCase(Road)) {
                drawable = R.drawable.theme_play12;
            } else if (themeName.equalsIgnoreCase(Cottage)) {
                drawable = R.drawable.theme_play13;
            } else if (themeName.equalsIgnoreCase(Bubbles)) {
                drawable = R.drawable.theme_play14;
            } else if (themeName.equalsIgnoreCase(Horse)) {
                drawable = R.drawable.theme_play15;
            } else if (themeName.equalsIgnoreCase(Tiger)) {
                drawable = R.drawable.theme_play16;
            } else if (themeName.equalsIgnoreCase(Lion)) {
                drawable = R.drawable.theme_play17;
            } else if (themeName.equalsIgnoreCase(Car1)) {
                drawable = R.drawable.theme_play18;
            }
            viewDivider.setVisibility(View.VISIBLE);
            imageView.setBackgroundResource(drawable);
        }
    }

    /**
     * This mirrors setThemeRes but maps to player 2's theme_play2x drawables. The two mappings
     * must be kept in step when a theme is added or reordered.
     */
    public static void setThemeRes2(String themeName, ImageView imageView, View viewDivider) {
        if (themeName.startsWith("Custom")) {
            int color = Integer.parseInt(themeName.split("\\$")[1].trim());
            viewDivider.setVisibility(View.GONE);
            GradientDrawable background = new GradientDrawable();
            background.setColor(color);
            imageView.setBackgroundDrawable(background);
        } else {
            int drawable = 0;
            if (themeName.equalsIgnoreCase(Beach)) {
                drawable = R.drawable.theme_play21;
            } else if (themeName.equalsIgnoreCase(Road)) {
                drawable = R.drawable.theme_play22;
            } else if (themeName.equalsIgnoreCase(Cottage)) {
                drawable = R.drawable.theme_play23;
            } else if (themeName.equalsIgnoreCase(Bubbles)) {
                drawable = R.drawable.theme_play24;
            } else if (themeName.equalsIgnoreCase(Horse)) {
                drawable = R.drawable.theme_play25;
            } else if (themeName.equalsIgnoreCase(Tiger)) {
                drawable = R.drawable.theme_play26;
            } else if (themeName.equalsIgnoreCase(Lion)) {
                drawable = R.drawable.theme_play27;
            } else if (themeName.equalsIgnoreCase(Car1)) {
                drawable = R.drawable.theme_play28;
            }
            viewDivider.setVisibility(View.VISIBLE);
            imageView.setBackgroundResource(drawable);
        }
    }

    /**
     * The dialog is built anew on each Custom click, with one row of circular swatches per
     * palette, and is shown last.
     */
    private void themeDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because the dialog is not cancelable, back and outside taps do nothing; only Cancel or a
        // swatch closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alertbox_theme);

        LinearLayout ll = dialog.findViewById(R.id.ll1);
        for (int i = 0; i < colors1.length; i++) {
            ImageView imageView = (ImageView) getLayoutInflater()
                    .inflate(R.layout.theme_color_view, ll, false);
            // The cast requires bg_circle_color to be a shape drawable; any other drawable type
            // would throw ClassCastException.
            GradientDrawable background = (GradientDrawable) getResources()
                    .getDrawable(R.drawable.bg_circle_color);
            background.setColor(getResources().getColor(colors1[i]));
            imageView.setImageDrawable(background);
            imageView.setOnClickListener(this);
            // The tag holds the resource id as an Integer. onClick turns it back into an int
            // through toString and resolves the color, so the tag must stay a resource id.
            imageView.setTag(colors1[i]);
            ll.addView(imageView);
        }

        // Rows two to seven repeat the first row's steps, each with its own palette and container.
        LinearLayout ll2 = dialog.findViewById(R.id.ll2);
        for (int i = 0; i < colors2.length; i++) {
            ImageView imageView = (ImageView) getLayoutInflater()
                    .inflate(R.layout.theme_color_view, ll, false);
            GradientDrawable background = (GradientDrawable) getResources()
                    .getDrawable(R.drawable.bg_circle_color);
            background.setColor(getResources().getColor(colors2[i]));
            imageView.setImageDrawable(background);
            imageView.setOnClickListener(this);
            imageView.setTag(colors2[i]);
            ll2.addView(imageView);
        }

        LinearLayout ll3 = dialog.findViewById(R.id.ll3);
        for (int i = 0; i < colors3.length; i++) {
            ImageView imageView = (ImageView) getLayoutInflater()
                    .inflate(R.layout.theme_color_view, ll, false);
            GradientDrawable background = (GradientDrawable) getResources()
                    .getDrawable(R.drawable.bg_circle_color);
            background.setColor(getResources().getColor(colors3[i]));
            imageView.setImageDrawable(background);
            imageView.setOnClickListener(this);
            imageView.setTag(colors3[i]);
            ll3.addView(imageView);
        }

        LinearLayout ll4 = dialog.findViewById(R.id.ll4);
        for (int i = 0; i < colors4.length; i++) {
            ImageView imageView = (ImageView) getLayoutInflater()
                    .inflate(R.layout.theme_color_view, ll, false);
            GradientDrawable background = (GradientDrawable) getResources()
                    .getDrawable(R.drawable.bg_circle_color);
            background.setColor(getResources().getColor(colors4[i]));
            imageView.setImageDrawable(background);
            imageView.setOnClickListener(this);
            imageView.setTag(colors4[i]);
            ll4.addView(imageView);
        }

        LinearLayout ll5 = dialog.findViewById(R.id.ll5);
        for (int i = 0; i < colors5.length; i++) {
            ImageView imageView = (ImageView) getLayoutInflater()
                    .inflate(R.layout.theme_color_view, ll, false);
            GradientDrawable background = (GradientDrawable) getResources()
                    .getDrawable(R.drawable.bg_circle_color);
            background.setColor(getResources().getColor(colors5[i]));
            imageView.setImageDrawable(background);
            imageView.setOnClickListener(this);
            imageView.setTag(colors5[i]);
            ll5.addView(imageView);
        }

        LinearLayout ll6 = dialog.findViewById(R.id.ll6);
        for (int i = 0; i < colors6.length; i++) {
            ImageView imageView = (ImageView) getLayoutInflater()
                    .inflate(R.layout.theme_color_view, ll, false);
            GradientDrawable background = (GradientDrawable) getResources()
                    .getDrawable(R.drawable.bg_circle_color);
            background.setColor(getResources().getColor(colors6[i]));
            imageView.setImageDrawable(background);
            imageView.setOnClickListener(this);
            imageView.setTag(colors6[i]);
            ll6.addView(imageView);
        }

        LinearLayout ll7 = dialog.findViewById(R.id.ll7);
        for (int i = 0; i < colors7.length; i++) {
            ImageView imageView = (ImageView) getLayoutInflater()
                    .inflate(R.layout.theme_color_view, ll, false);
            GradientDrawable background = (GradientDrawable) getResources()
                    .getDrawable(R.drawable.bg_circle_color);
            background.setColor(getResources().getColor(colors7[i]));
            imageView.setImageDrawable(background);
            imageView.setOnClickListener(this);
            imageView.setTag(colors7[i]);
            ll7.addView(imageView);
        }


        // Cancel only closes the dialog, and the player's stored theme is left as it was.
        dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void colorChanged(int color) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdMobConsent();
    }

    private void AdMobConsent() {
        // Ads load only when ads are not removed and the device is online; otherwise the ad
        // container is hidden.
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

    private void AdsProcess() {
        // A second preference flag must also be true before any ad loads; if it is false, the
        // container is hidden.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            LoadAdMobBannerAd();
            LoadAdMobInterstitialAd();
        } else {
            HideViews();
        }
    }

    /**
     * The ad container is looked up again here, because this can run before any banner load has
     * set the field.
     */
    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    private void LoadAdMobBannerAd() {
        // The container is made visible before the new banner is attached, which undoes an earlier
        // HideViews.
        banner_adRequest = new AdRequest.Builder().build();

        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.VISIBLE);

        AdView adView = new AdView(this);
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
        // Adaptive banner sized to the current screen width in dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                getResources().getConfiguration().screenWidthDp);
    }

    private void LoadAdMobInterstitialAd() {
        try {
            interstitial_adRequest = new AdRequest.Builder().build();
            // The load is asynchronous. Until onAdLoaded runs, the field stays null and a back
            // press leaves without an ad.
            InterstitialAd.load(this, EUGeneralHelper.ad_mob_interstitial_ad_id_themes, interstitial_adRequest, new InterstitialAdLoadCallback() {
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
        // The branches below either show an interstitial, which closes the screen once
        // dismissed, or close it through BackScreen.
        if (EUGeneralHelper.is_come_from_start) {
            // An interstitial is tried only when the screen was reached from the start flow, the
            // second flag is set and ads are not removed.
            if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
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
            // The ad is shown only while the app process is at least STARTED, that is, in the
            // foreground; otherwise the screen closes at once.
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                DisplayInterstitialAd();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    /**
     * The callback makes both dismissal and a failure to show end in BackScreen, so the screen
     * still closes when the ad cannot be displayed.
     */
    private void DisplayInterstitialAd() {
        if (ad_mob_interstitial != null) {
            ad_mob_interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    BackScreen();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    BackScreen();
                }

                // Clearing the field once the ad is visible keeps a second back press from showing
                // the same ad again.
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    ad_mob_interstitial = null;
                }
            });
        }

        ad_mob_interstitial.show(ThemesActivity.this);
        // is_show_open_ad stays false while the interstitial is up, and BackScreen sets it back to
        // true.
        EUGeneralHelper.is_show_open_ad = false;
    }

    /**
     * Every way out of the screen ends here, which restores the open-ad flag before finishing.
     */
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;

        finish();
        // The exit transition is applied right after finish so that it replaces the default
        // closing animation.
        AppConstants.overridePendingTransitionExit(this);
    }
}
