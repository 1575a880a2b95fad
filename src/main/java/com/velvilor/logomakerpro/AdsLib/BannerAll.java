/*
 * Fills the current activity's banner container with an AdMob smart banner, and falls back to a
 * Facebook 50dp banner if AdMob reports a failed load. All the work starts in the constructor.
 * getContainer clears the container and prepares the Facebook view, then setAdmobBanner adds and
 * loads the AdMob view. setFbBanner runs only from AdMob's failure callback.
 */
package com.velvilor.logomakerpro.AdsLib;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.velvilor.logomakerpro.R;
import com.velvilor.logomakerpro.constant_value;

public class BannerAll {

    private final Context context;
    private LinearLayout adContainer;
    private AdView fbAdView;

    /**
     * The context must be an Activity whose layout holds R.id.banner_container, or the cast or
     * lookup in getContainer cannot succeed.
     */
    public BannerAll(final Context context, String fbPlace){
        this.context = context;
        getContainer(fbPlace);
    }

    //--------------------------------------------------------------------------------------------//
    // Find Container
    //--------------------------------------------------------------------------------------------//
    private void getContainer(String fbPlace){
        adContainer = (LinearLayout) ((Activity)context).findViewById(R.id.banner_container);
        // Clears whatever an earlier call added, so repeated showBanner calls on one screen leave
        // one banner, not a stack.
        adContainer.removeAllViews();
        // Built here but added to the container only once AdMob fails.
        fbAdView = new AdView(context,fbPlace,AdSize.BANNER_HEIGHT_50);
        setAdmobBanner();
    }


    //--------------------------------------------------------------------------------------------//
    // Admob
    //--------------------------------------------------------------------------------------------//
    private void setAdmobBanner(){
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adView.setAdUnitId(constant_value.bnr_admob);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Added before it has loaded, so the AdMob view holds its slot in the container right
        // away.
        adContainer.addView(adView);


        // fall back to the Facebook banner when Admob fails
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // The AdMob view is not removed, so the Facebook view is added after it in the
                // same container.
                setFbBanner();
            }

        });

    }



    //--------------------------------------------------------------------------------------------//
    // Facebook
    //--------------------------------------------------------------------------------------------//
    private void setFbBanner(){
        // A view that already has a parent cannot be added again. Removing it first means a second
        // failure callback re-adds it without an exception.
        adContainer.removeView(fbAdView);
        adContainer.addView(fbAdView);
        // Every callback is empty, so a Facebook failure leaves only the unfilled AdMob view in
        // the container.
        fbAdView.loadAd(fbAdView.buildLoadAdConfig()
                .withAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                })
                .build());
    }

}
