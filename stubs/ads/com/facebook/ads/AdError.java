/*
 * Stand-in for the Facebook Audience Network SDK, which is not served here. Only the members that
 * AdsLib calls; every load answers "no fill" on the main looper, and nothing is ever loaded.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    /** Answers "no fill" to the listener that the ad has when the answer is delivered. */
    static void answerNoFill(final Ad ad, final ListenerHolder holder) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (holder.listener != null) {
                    holder.listener.onError(ad, NO_FILL);
                }
            }
        });
    }

    static class ListenerHolder {
        AdListener listener;
    }
}
