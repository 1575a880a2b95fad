/*
 * Callback carrying two ints; LogoActivity implements it by putting both into its result intent.
 */
package com.velvilor.logomakerpro.main;

public interface OnDataPassListener {
    public void onDataPass(int cat, int value);
}
