/*
 * Shows the no-spins string as a short toast over the main activity, using Toaster.showToast with
 * a string resource id.
 */
package garteto.ui;

import android.widget.Toast;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;

import garteto.util.Toaster;

/**
 * Tells the player that no free spins are left.
 */
class NoSpinsLeftRunnable implements Runnable {
	final FreeSpinDialog dialog;

	NoSpinsLeftRunnable(FreeSpinDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		Toaster.showToast(BirdGame.getInstance().mainActivity, R.string.no_spins_left, Toast.LENGTH_SHORT);
	}
}
