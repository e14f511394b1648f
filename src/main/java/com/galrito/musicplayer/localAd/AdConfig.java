package com.galrito.musicplayer.localAd;

/**
 * Ad settings shared by every screen. The splash overwrites them from the ad-settings service;
 * until then they keep these starting values.
 */
public class AdConfig {

    /**
     * Where the splash posts this package's name to fetch the settings.
     */
    public static String adServiceUrl = "https://www.adservice.example/adservice/app_config.php";

    /**
     * "admob", "fb" or "appnext", matched without regard to case; with any other value no ad is
     * set up and the start button and the list taps open nothing.
     */
    public static String adNetwork = "admob";

    public static String admobAppId = "";
    public static String admobBannerId = "";
    public static String admobInterstitialId = "";
    public static String admobNativeId = "";

    public static String fbInterstitialId = "";
    public static String facebookInterstitialId = "";
    public static String fbNativeId = "";
    public static String fbNativeBannerId = "";

    public static String appnextInter1 = "";
    public static String appnextInter2 = "";
    public static String appnextInter3 = "";
    public static String appnextInter4 = "";
    public static String appnextBanner1 = "";
    public static String appnextBanner2 = "";
    public static String appnextNative1 = "";
    public static String appnextNative2 = "";
    public static String appnextInterstitialId = "";
    public static String appnextPlacementId = "";
    public static String appnextBannerId = "";
    public static String appnextNativeId = "";
}
