/*
 * Stand-in for the Admob SDK, which is not served here. Only the members that AdsLib calls; every
 * load answers "no fill" on the main looper, and nothing is ever loaded.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
