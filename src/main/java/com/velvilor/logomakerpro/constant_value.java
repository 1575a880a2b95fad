/*
 * Holds ad network IDs as public static fields, read directly by the ad classes and activities.
 * The fields are not final, so code can reassign them at runtime, and later reads then get the new
 * value. The shown code reads bnr_admob, int_admob, fb_designBanner, fb_interstitial and
 * fb_interstitial_logo.
 */
package com.velvilor.logomakerpro;

public class constant_value {

    // ---------------------------------------- Admob ----------------------------------

    public static String app_id_admob = "YOUR_ADMOB_APP_ID";
    /**
     * The AdMob banner unit loaded by BannerAll before any Facebook fallback.
     */
    public static String bnr_admob = "YOUR_ADMOB_BANNER_ID";
    /**
     * One AdMob interstitial unit shared by all three wrappers, each through its own
     * InterstitialAd object.
     */
    public static String int_admob = "YOUR_ADMOB_INTERSTITIAL_ID";

    // ---------------------------------------- Mopub ----------------------------------

    public static String bnr_mopub = "YOUR_ADMOB_BANNER_ID";
    public static String int_mopub = "YOUR_ADMOB_INTERSTITIAL_ID";


    // ----------------------------------------- StartApp ----------------------------------

    public static String startApp_id;

    // ----------------------------------------- Unity ----------------------------------

    public static Boolean testMode = false;
    public static String unityGameID = "YOUR_UNITY_GAME_ID";
    public static String placementId = "video";
    public static String unity_bnr = "banner";


    // ----------------------------------------- Facebook ----------------------------------

    public static String fb_rectangle = "YOUR_FB_RECTANGLE_PLACEMENT_ID";
    public static String fb_saveBanner = "YOUR_FB_SAVE_BANNER_PLACEMENT_ID";
    /**
     * Passed as the placement to showBanner by both activities, and used by BannerAll for its
     * Facebook fallback view.
     */
    public static String fb_designBanner = "YOUR_FB_DESIGN_BANNER_PLACEMENT_ID";
    public static String fb_shareBanner = "YOUR_FB_SHARE_BANNER_PLACEMENT_ID";
    /**
     * Read by both the general and the first-screen wrappers, so they request the same Facebook
     * placement.
     */
    public static String fb_interstitial = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    /**
     * Read only by the logo wrapper, so the logo screen has its own Facebook placement.
     */
    public static String fb_interstitial_logo = "YOUR_FB_LOGO_INTERSTITIAL_PLACEMENT_ID";
    public static String fb_mainBanner = "YOUR_FB_MAIN_BANNER_PLACEMENT_ID";

}
