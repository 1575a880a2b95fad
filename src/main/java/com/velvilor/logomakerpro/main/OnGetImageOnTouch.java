/*
 * Callback whose one method receives three strings, a gradient orientation, a color array, a name,
 * a size, shadow and outline strings, and a boolean.
 */
package com.velvilor.logomakerpro.main;

import android.graphics.drawable.GradientDrawable;

public interface OnGetImageOnTouch {
    void ongetPosition(String s, String s1, String s2, GradientDrawable.Orientation orientation, int[] colors, String name, int size, String shadow, String outline, boolean fake);
}
