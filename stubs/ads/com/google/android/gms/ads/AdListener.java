/*
 * Stand-in for the Admob SDK, which is not served here. Only the members that AdsLib calls; every
 * load answers "no fill" on the main looper, and nothing is ever loaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClicked() {
    }
}
