/*
 * Counts consecutive timer ticks under 10 fps in lowFpsFrames; once past fpsThreshold it doubles
 * the threshold and starts the dialog chain, so after 31 low ticks the threshold becomes 60.
 */
package com.calnoria.android.game.robogame;

import com.badlogic.gdx.Gdx;

import garteto.util.Timer;
import garteto.util.TimerListener;

class FpsListener implements TimerListener {
	
	final BirdGame game;
	
	FpsListener(BirdGame game)
	{
		this.game = game;
	}
	
	@Override
	public void onTimer(Timer timer) {
		
		if(Gdx.graphics.getFramesPerSecond() < 10)
			game.lowFpsFrames = game.lowFpsFrames + 1;
		else
			game.lowFpsFrames = 0;
		
		if(game.lowFpsFrames > game.fpsThreshold)
		{
			game.fpsThreshold = game.fpsThreshold * 2;
  		game.runOnUiThread(new DialogPoster(this));
 		}
	}
}
