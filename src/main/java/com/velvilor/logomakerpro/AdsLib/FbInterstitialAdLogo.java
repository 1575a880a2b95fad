/*
 * Same two-network interstitial cycle as the general wrapper, but for the logo screen, using the
 * fb_interstitial_logo placement with the shared AdMob unit. loadAd always starts with AdMob.
 * Facebook is tried only when AdMob reports a failed load, and closing or dismissing either ad
 * starts a new AdMob load. showLoadedInterstitial prefers AdMob, falls back to a loaded Facebook
 * ad, and otherwise only starts loading. EasyLogoActivity loads this wrapper in onCreate and shows
 * it after a logo tap.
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

public class FbInterstitialAdLogo {

    private Context context;
    private InterstitialAd admobInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitialAd;

    public FbInterstitialAdLogo(Context context){
        this.context = context;
        admobInterstitial = new InterstitialAd(context);
        admobInterstitial.setAdUnitId(constant_value.int_admob);
        // A separate Facebook placement, so logo-screen ads are requested apart from the other
        // wrappers.
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(context, constant_value.fb_interstitial_logo);
    }




    /**
     * The public entry point. It never calls Facebook directly.
     */
    public void loadAd(){
        loadAdmobAd();
    }

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);

        // Set on every load, replacing the previous listener on the same AdMob object.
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
                // The only route to Facebook. A Facebook error is not retried, so after two
                // failures the wrapper waits for the next show call.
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
                                // Restarts the cycle at AdMob, not at Facebook.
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
     * Example: the first tap after a failed AdMob load and a finished Facebook load shows the
     * Facebook ad. If nothing has loaded yet, the tap only starts loadAd.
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

    public void destroyAd(){
        // Releases the Facebook ad only. EasyLogoActivity shows no call to this here.
        fbInterstitialAd.destroy();
    }



}
