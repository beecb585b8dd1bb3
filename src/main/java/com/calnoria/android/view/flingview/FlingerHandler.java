package com.calnoria.android.view.flingview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import garteto.birdgame.ItemData;

/**
 * Handler of a FlingerController on its image thread ("imgLoadThread"): each message carries a
 * new card (obj), whose image it starts loading with an ImageLoadTask.
 */
class FlingerHandler extends Handler {
	FlingerHandler(FlingerController controller, Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		ImageLoadTask task = new ImageLoadTask();
		task.item = (FlingerItem) msg.obj;
		task.item.imageTask = task;
		task.item.loading = true;
		task.execute(((ItemData) task.item.getData()).getImageUrl());
	}
}
