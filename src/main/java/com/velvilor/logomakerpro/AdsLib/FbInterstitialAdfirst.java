/*
 * Runs the interstitial cycle in reverse order: Facebook first, with AdMob as fallback. loadAd
 * requests the Facebook ad, and a Facebook error starts an AdMob load. Closing either ad calls
 * loadAd again, which returns to Facebook. showLoadedInterstitial checks Facebook first, then
 * AdMob, and otherwise only starts loading. EasyTextActivity loads this wrapper at creation and
 * shows it after the user's text is accepted.
 */
package com.velvilor.logomakerpro.AdsLib;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.velvilor.logomakerpro.constant_value;

public class FbInterstitialAdfirst {

    private Context context;
    private InterstitialAd admobInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitialAd;



    public FbInterstitialAdfirst(Context context){
        this.context = context;
        admobInterstitial = new InterstitialAd(context);
        admobInterstitial.setAdUnitId(constant_value.int_admob);
        // Shares the fb_interstitial placement with FbInterstitialAd, but this object loads it on
        // its own.
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(context, constant_value.fb_interstitial);
    }




    /**
     * Unlike the other two wrappers, every load starts with Facebook.
     */
    public void loadAd(){
        loadFbInterstitial();
    }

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
                                // A dismissed Facebook ad queues the next Facebook ad.
                                loadAd();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // The only route to AdMob. It runs once per Facebook failure.
                                loadAdmobAd();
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

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);

        // Set on every fallback load, replacing any earlier listener.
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

            // Empty, so if both networks fail nothing retries until showLoadedInterstitial starts
            // loadAd.
            @Override
            public void onAdFailedToLoad(int errorCode) {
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
     * Example: both loaded shows Facebook, because it is checked first. Only AdMob loaded shows
     * AdMob. Neither loaded starts a Facebook load and shows nothing.
     */
    public void showLoadedInterstitial(){
        if(fbInterstitialAd!=null && fbInterstitialAd.isAdLoaded())
            fbInterstitialAd.show();
        else if ( admobInterstitial.isLoaded() ) {
            if(admobInterstitial!=null)
                admobInterstitial.show();
        }
        else

            loadAd();

    }

    public void destroyAd(){
        fbInterstitialAd.destroy();
    }

}
