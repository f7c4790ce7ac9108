/*
 * Holds the Facebook placement ids and the AdMob unit ids as public static fields that are not
 * final, so other code can reassign them at runtime. InterstitialAdCache reads the ecpm and
 * click-rate interstitial units from here and skips loading whenever the matching one is empty.
 */
package com.calledor.insertmsgad.config;

public class AdUnitIds {

	public static String appId = "YOUR_FACEBOOK_APP_ID";

	public static String facebookNativePlacement = "YOUR_FACEBOOK_PLACEMENT_ID_1";
	public static String facebookNewNativePlacement = "YOUR_FACEBOOK_PLACEMENT_ID_2";
	public static String facebookInterstitialPlacement = "YOUR_FACEBOOK_PLACEMENT_ID_3";
	public static String facebookPlacement4 = "YOUR_FACEBOOK_PLACEMENT_ID_4";
	public static String facebookPlacement5 = "YOUR_FACEBOOK_PLACEMENT_ID_5";
	public static String facebookPlacement6 = "YOUR_FACEBOOK_PLACEMENT_ID_3";

	public static String facebookPlacement7 = "YOUR_FACEBOOK_PLACEMENT_ID_7";


//admob

	public static String admobEcpmNativeUnit = "YOUR_ADMOB_UNIT_ID_1";

	//ECPM插屏广告
	public static  String admobEcpmInterstitialUnit = "YOUR_ADMOB_ECPM_INTERSTITIAL_UNIT_ID";

	public static String admobBannerUnit = "YOUR_ADMOB_UNIT_ID_2";

	public static String admobNativeUnit = "YOUR_ADMOB_UNIT_ID_3";

	//点击率插屏广告
	public static  String admobClickRateInterstitialUnit = "YOUR_ADMOB_CLICK_RATE_INTERSTITIAL_UNIT_ID";

	public static String admobUnit4 = "YOUR_ADMOB_UNIT_ID_4";
}
