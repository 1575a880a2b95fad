/*
 * Stand-in for the Facebook Audience Network SDK, which is not served here. Only the members that
 * AdsLib calls; every load answers "no fill" on the main looper, and nothing is ever loaded.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final AdError.ListenerHolder holder = new AdError.ListenerHolder();

    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadAdConfigBuilder();
    }

    public void loadAd() {
        AdError.answerNoFill(this, holder);
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        holder.listener = config.listener;
        AdError.answerNoFill(this, holder);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
    }

    public static class InterstitialLoadAdConfig {
        InterstitialAdListener listener;
    }

    public static class InterstitialLoadAdConfigBuilder {
        private final InterstitialLoadAdConfig config = new InterstitialLoadAdConfig();

        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdListener listener) {
            config.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return config;
        }
    }
}
