/*
 * Single-method callback that hands an int color, a filter type string and an int alpha to its
 * implementer.
 */
package com.velvilor.logomakerpro.main;

public interface GetColorListener {
public void onColor(int color,String filterType, int rAlpha);
}
