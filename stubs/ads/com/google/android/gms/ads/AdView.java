/*
 * Stand-in for the Admob SDK, which is not served here. Only the members that AdsLib calls; every
 * load answers "no fill" on the main looper, and nothing is ever loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private final AdRequest.ListenerHolder holder = new AdRequest.ListenerHolder();

    public AdView(Context context) {
        super(context);
    }

    /** Nothing is ever loaded, so the banner takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        AdRequest.answerNoFill(holder);
    }

    public void setAdListener(AdListener listener) {
        holder.listener = listener;
    }
}
