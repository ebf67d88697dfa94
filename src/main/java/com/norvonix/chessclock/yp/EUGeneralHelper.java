package com.norvonix.chessclock.yp;

/**
 * App-wide flags shared by the screens, and the ids they hand to the ad and billing services.
 */
public class EUGeneralHelper {

	/**
	 * Whether an app-open ad may show; a screen turns it off while its interstitial is up.
	 */
	public static boolean is_show_open_ad = true;
	/**
	 * Set when the home screen opens themes or history; going back from them then tries an
	 * interstitial.
	 */
	public static boolean is_come_from_start = false;

	public static final String REMOVE_ADS_PRODUCT_ID = "remove_ads";

	// AdMob's sample ad units, which serve test ads only.
	public static final String ad_mob_banner_ad_id = "ca-app-pub-3940256099942544/6300978111";
	public static final String ad_mob_banner_rectangle_ad_id = "ca-app-pub-3940256099942544/6300978111";
	public static final String ad_mob_native_ad_id = "ca-app-pub-3940256099942544/2247696110";
	public static final String ad_mob_interstitial_ad_id_game_settings = "ca-app-pub-3940256099942544/1033173712";
	public static final String ad_mob_interstitial_ad_id_game_list = "ca-app-pub-3940256099942544/1033173712";
	public static final String ad_mob_interstitial_ad_id_themes = "ca-app-pub-3940256099942544/1033173712";
}
