/*
 * Launches the home screen and checks that the banner container holds two ad views, a Google one
 * first and a Facebook one second. It then loads, shows and destroys the three Facebook
 * interstitials through AdsHelper without an exception. Finally it checks that these calls left
 * the banner's two children in place.
 */
package com.velvilor.logomakerpro;

import android.view.ViewGroup;

import com.velvilor.logomakerpro.AdsLib.AdsHelper;
import com.velvilor.logomakerpro.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AdsTest extends AppTestBase {

    @Test
    public void bannerFallsBackToFacebookAndInterstitialsFallBackWithoutACrash() {
        MainActivity home = launchHome();
        ViewGroup banner = home.findViewById(R.id.banner_container);
        assertEquals(2, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(banner.getChildAt(1) instanceof com.facebook.ads.AdView);

        AdsHelper ads = new AdsHelper(home);
        ads.loadFbInterstitialAd();
        ads.loadfbInterstitialAdlogo();
        ads.loadfbInterstitialAdfirst();
        // The condition is already true, so the wait loop never runs and this only drains the main
        // looper once.
        idleUntil(() -> true);
        ads.showFbInterstitialAd();
        ads.showfbInterstitialAdlogo();
        ads.showfbInterstitialAdfirst();
        idleUntil(() -> true);
        ads.destroyInterstitialAd();
        ads.destroyInterstitialAdLogo();
        // The interstitial calls must not add or remove banner views.
        assertEquals(2, banner.getChildCount());
    }
}
