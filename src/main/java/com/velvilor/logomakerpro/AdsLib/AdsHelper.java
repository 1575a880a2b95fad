/*
 * Gives activities one object for all ads: the constructor builds three interstitial wrappers on
 * the same Context, and each load, show or destroy method hands off to one of them. Load a wrapper
 * before showing it. Showing a wrapper that has nothing ready only starts a new load. showBanner
 * builds a new banner in the calling activity's banner container on every call.
 */
package com.velvilor.logomakerpro.AdsLib;

import android.content.Context;

public class AdsHelper {

    private Context context;
    private FbInterstitialAd fbLibInterstitialAd;
    private FbInterstitialAdLogo fbInterstitialLogo;
    private FbInterstitialAdfirst fbInterstitialAdfirst;


    /**
     * All three wrappers are created and bound here, but none loads until its load method is
     * called. The context must be an Activity if showBanner is used, because BannerAll casts it.
     */
    public AdsHelper(Context context){
        this.context = context;
        fbLibInterstitialAd = new FbInterstitialAd(context);
        fbInterstitialLogo = new FbInterstitialAdLogo(context);
        fbInterstitialAdfirst = new FbInterstitialAdfirst(context);
    }

    public void showBanner(String placementId){
        // The instance is not kept: the banner lives on through the views it adds to the
        // container.
        new BannerAll(context,placementId);
    }

    public void  loadFbInterstitialAd(){
        fbLibInterstitialAd.loadAd();
    }

    public  void  loadfbInterstitialAdlogo(){
        fbInterstitialLogo.loadAd();
    }

    public void showFbInterstitialAd(){
        fbLibInterstitialAd.showLoadedInterstitial();
    }

    public  void  showfbInterstitialAdlogo(){
        fbInterstitialLogo.showLoadedInterstitial();
    }

    public  void  loadfbInterstitialAdfirst(){
        fbInterstitialAdfirst.loadAd();
    }

    public void showfbInterstitialAdfirst(){
        fbInterstitialAdfirst.showLoadedInterstitial();
    }

    public void destroyInterstitialAd(){
        fbLibInterstitialAd.destroyAd();
    }

    public void destroyInterstitialAdLogo(){
        fbInterstitialLogo.destroyAd();
    }


}
