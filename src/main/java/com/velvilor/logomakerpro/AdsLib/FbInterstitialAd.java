/*
 * Keeps one interstitial ready from two networks, AdMob first and Facebook as fallback. loadAd
 * requests AdMob. AdMob's failure callback starts a Facebook load, and closing either ad calls
 * loadAd again, so each cycle restarts at AdMob. showLoadedInterstitial shows whichever ad is
 * ready, checking AdMob first; if neither is ready it starts a load and shows nothing on that
 * call. Both ad objects are created once and reused for every load.
 */
package com.velvilor.logomakerpro.AdsLib;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.velvilor.logomakerpro.constant_value;

public class FbInterstitialAd {

    private Context context;
    private InterstitialAd fbInterstitialAd;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;

    public FbInterstitialAd(Context context){
        this.context = context;
        // Uses the fb_interstitial placement, which FbInterstitialAdfirst also uses.
        fbInterstitialAd = new InterstitialAd(context, constant_value.fb_interstitial);
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        admobInterstitial.setAdUnitId(constant_value.int_admob);
    }




    /**
     * Every load goes through AdMob. Facebook is reached only through AdMob's failure callback.
     */
    public void loadAd(){
        loadAdmobAd();
    }

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);

        // The listener is replaced on each load. Its onAdClosed reload keeps a next ad queued for
        // the next show call.
        admobInterstitial.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded()
            {
            }

            @Override
            public void onAdClosed()
            {
                //load new interstitial ad when the previous one is closed
                loadAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Facebook fallback. Its own errors are ignored, so if both fail nothing is ready
                // until the next show call starts loadAd again.
                loadFbInterstitial();
            }
            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClicked() {
            }
        });

    }

    /**
     * Dismissing the Facebook ad calls loadAd, which sends the next attempt back to AdMob, not
     * Facebook.
     */
    private void loadFbInterstitial(){
        fbInterstitialAd.loadAd();
        fbInterstitialAd.loadAd(
                fbInterstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                loadAd();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        })
                        .build());
    }



    /**
     * Example: AdMob not loaded and Facebook loaded shows Facebook. Neither loaded calls loadAd,
     * so that request shows nothing, and a later call may find an ad ready.
     */
    public void showLoadedInterstitial(){
        if ( admobInterstitial.isLoaded() ) {
            if(admobInterstitial!=null)
                admobInterstitial.show();
        }
        else

            if(fbInterstitialAd!=null && fbInterstitialAd.isAdLoaded())
                fbInterstitialAd.show();
        else
                loadAd();

    }

    /**
     * Releases only the Facebook ad object. The AdMob object is kept.
     */
    public void destroyAd(){
        fbInterstitialAd.destroy();
    }



}
