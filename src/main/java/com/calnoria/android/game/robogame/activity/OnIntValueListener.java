/*
 * Callback type for code that reports a single int through onValue.
 */
package com.calnoria.android.game.robogame.activity;

public interface OnIntValueListener {

    public void onValue(int value);
}
