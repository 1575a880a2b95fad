/*
 * Stand-in for the Facebook Audience Network SDK, which is not served here. Only the members that
 * AdsLib calls; every load answers "no fill" on the main looper, and nothing is ever loaded.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
