/*
 * Callback with one no-argument method, ongetSticker, that implementers receive.
 */
package com.velvilor.logomakerpro.main;

public interface OnSetImageSticker {
    public void ongetSticker();
}
