package com.calnoria.android.view.flingview;

/**
 * An entry a FlingerItem card shows: garteto.birdgame.ThemeData or ItemData.
 */
public interface FlingerData {
}
