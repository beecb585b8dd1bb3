package com.calnoria.android.game.robogame.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;
import com.google.android.gms.plus.PlusClient;
import com.taldetor.android.ads.AdLifecycleHelper;
import com.taldetor.android.ads.TaldetorAdView;

import garteto.ads.AdLoader;
import garteto.api.Analytics;
import garteto.api.ResponseCallback;
import garteto.birdgame.Goal;
import garteto.birdgame.Player;
import garteto.database.AppConstants;
import garteto.dialog.BuyCoinsDialog;
import garteto.game.CageLoader;
import garteto.game.GameContext;
import garteto.game.Preferences;
import garteto.game.RewardTracker;
import garteto.game2.GameStage;
import garteto.network.NetworkState;
import garteto.screens.GameScreen;
import garteto.ui.QuitDialog;
import garteto.util.GameMode;
import garteto.util.Toaster;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * The start: loads the settings, builds the game and hands it to libGDX (GL ES 1), holds the
 * banner, the Google+ client and the activity's own dialogs, and tells the game when the network
 * comes and goes.
 */
public class MainActivity extends AndroidApplication implements PlusClient.ConnectionCallbacks {

	/** The store the build is for (R.string.store_channel_id): "2" or "5" pick a billing channel, anything else none. */
	public static String channelId = "0";

	public boolean active;
	/** The Google+ client. */
	public PlusClient plusClient;
	public String googleUserId;
	/** The arguments of the managed dialog shown last. */
	public Bundle dialogArgs = new Bundle();
	public Dialog currentDialog;
	public BirdGame game;
	public TaldetorAdView adView;

	private Dialog progress;
	private boolean started;

	private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Registering hands over the last (sticky) state at once: a connection there is no change,
			// none is told as a lost one.
			if (!isInitialStickyBroadcast() || !NetworkState.isConnected(context))
				game.handleConnectionChange(NetworkState.isConnected(context));
		}
	};

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 4: a long-pressed item in the own cage is saved at once; 10: a cage was cleaned, its
			// report (dialog 5) tells the server; 28: the player can't pay a refill, so the coin
			// packs open.
			if (msg.what == 4 && GameStage.instance != null)
				game.queueRunnable(new Runnable() {
					public void run() {
						GameStage.instance.syncCage();
					}
				});
			else if (msg.what == 10)
				showDialog(5, msg.getData());
			else if (msg.what == 28)
				new BuyCoinsDialog(MainActivity.this, R.style.Theme_PurchaseDialog).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Preferences.getInstance().load(this);
		GameMode.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		channelId = getString(R.string.store_channel_id);
		game = new BirdGame(this);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useGL20 = false;
		initialize(game, config);

		AdLifecycleHelper.initMobclix(this);
		adView = new TaldetorAdView(this);
		addContentView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		plusClient = new PlusClient(this, this);
		plusClient.connect();
	}

	/** Signed in: the account is known; the loading screen may go on. */
	public void onConnected() {
		googleUserId = plusClient.getAccountName();
		if (started)
			Analytics.connectAccount(googleUserId, "gplus", new GplusConnectCallback(this));
		startUp();
	}

	public void onConnectionFailed() {
		if (started)
			Toaster.showToast(this, R.string.sign_in_error, Toast.LENGTH_SHORT);
		startUp();
	}

	private void startUp() {
		if (!started) {
			started = true;
			game.postScreenFlag(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		active = true;
	}

	@Override
	protected void onPause() {
		active = false;
		super.onPause();
	}

	@Override
	protected void onStop() {
		AdLifecycleHelper.stopMobclix(this, adView);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog(6);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** The settings: music, sound, image and animation quality (1 high, 2 low), each ticked when on. */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, R.string.menu_music).setCheckable(true);
		menu.add(0, 2, 0, R.string.menu_sound).setCheckable(true);
		menu.add(0, 3, 0, R.string.menu_image_quality).setCheckable(true);
		menu.add(0, 4, 0, R.string.menu_anim_quality).setCheckable(true);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Preferences prefs = Preferences.getInstance();
		menu.findItem(1).setChecked(prefs.musicEnabled);
		menu.findItem(2).setChecked(prefs.soundEnabled);
		menu.findItem(3).setChecked(prefs.getImgQuality(1) == 1);
		menu.findItem(4).setChecked(prefs.getAnimQuality(1) == 1);
		return true;
	}

	/** Each setting changes on the game thread, where the music and the stage's textures live. */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		game.queueRunnable(new Runnable() {
			public void run() {
				Preferences prefs = Preferences.getInstance();
				if (item.getItemId() == 1 && GameScreen.instance != null)
					prefs.toggleMusic(GameScreen.instance.music);
				else if (item.getItemId() == 2)
					prefs.toggleSound();
				else if (item.getItemId() == 3 && GameStage.instance != null)
					GameStage.instance.setImageQuality(3 - prefs.getImgQuality(1));
				else if (item.getItemId() == 4)
					prefs.setAnimQuality(3 - prefs.getAnimQuality(1));
			}
		});
		return true;
	}

	public void showProgress(final String text) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (progress == null) {
					progress = new Dialog(MainActivity.this, R.style.Theme_NoFrameDialog);
					progress.setCancelable(false);
					progress.setContentView(new android.widget.ProgressBar(MainActivity.this));
				}
				progress.setTitle(text);
				progress.show();
			}
		});
	}

	public void hideProgress() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (progress != null)
					progress.dismiss();
			}
		});
	}

	/** The top panel's counters and cage after a cage load or a purchase; the progress it showed ends. */
	public void refreshScreen() {
		hideProgress();
		refreshTopPanel();
	}

	/** The top panel shows the player's current coins and feathers. */
	public void refreshTopPanel() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (game.topPanel != null)
					game.topPanel.refresh();
			}
		});
	}

	public void refreshAds() {
		runOnUiThread(new Runnable() {
			public void run() {
				AdLoader.showTaldetorAd(adView);
			}
		});
	}

	/**
	 * The Google+ restore offer, made once: a signed-in account is looked up on the server at once
	 * (GplusConnectCallback offers its saved game), else the player is asked to sign in first.
	 */
	public void showRestoreDialog() {
		Preferences.getInstance().setShowGooglePlusRestoreDialog(true);
		if (plusClient.isConnected()) {
			Analytics.connectAccount(googleUserId, "gplus", new GplusConnectCallback(this));
			return;
		}
		runOnUiThread(new Runnable() {
			public void run() {
				showDialog(16);
			}
		});
	}

	public void showWelcomeDialog() {
		runOnUiThread(new Runnable() {
			public void run() {
				showDialog(17);
			}
		});
	}

	public void sendMessage(int what, Bundle data) {
		Message msg = handler.obtainMessage(what);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/** The grown birds waiting for the name dialog (3), the one it asks for first. */
	private final LinkedList<Bundle> unnamed = new LinkedList<Bundle>();

	/** A grown bird is to be named: each in turn, once the name dialog before it has closed. */
	public void sendBundle(final Bundle data) {
		runOnUiThread(new Runnable() {
			public void run() {
				unnamed.add(data);
				if (unnamed.size() == 1)
					showDialog(3, data);
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		layout.addView(text);
		Button ok = new Button(this);
		ok.setText(R.string.ok);
		Button other = new Button(this);
		switch (id) {
		case 1:
			ImageView photo = new ImageView(this);
			photo.setId(R.id.photo);
			layout.addView(photo, 0);
			text.setText(R.string.photo_share);
			ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String uri = MediaStore.Images.Media.insertImage(getContentResolver(), BirdGame.getInstance().screenshot, "cage", null);
					if (uri != null)
						startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.parse(uri)), null));
					dismissDialog(1);
				}
			});
			break;
		case 3:
			EditText name = new EditText(this);
			name.setId(R.id.txt_rename);
			layout.addView(name);
			text.setText(R.string.name_dialog_title);
			ok.setOnClickListener(new RenameClickListener(this, dialog));
			other.setText(R.string.cancel);
			other.setOnClickListener(new ConfirmBirdListener(this));
			break;
		case 5:
			text.setText(R.string.cage_cleaned);
			ok.setOnClickListener(new CageDeleteClickListener(this));
			break;
		case 6:
			return new QuitDialog(this, R.style.Theme_Dialog);
		case 16:
			text.setText(R.string.gplus_connect);
			ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismissDialog(16);
					plusClient.connect();
				}
			});
			other.setText(R.string.cancel);
			other.setOnClickListener(new DismissListener(16));
			break;
		case 14:
			text.setText(R.string.friends_title);
			Analytics.getFriends(new FriendsCallback(layout));
			ok.setOnClickListener(new DismissListener(14));
			break;
		case 15:
			text.setText(R.string.goals_title);
			for (Goal goal : CageLoader.getInstance().goals) {
				Button row = new Button(this);
				row.setText(goal.title + "  " + goal.curCount + "/" + goal.count);
				// Only a finished goal's reward can be collected.
				row.setEnabled(goal.status == 1);
				if (goal.getImage() != null)
					row.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), goal.getImage()), null, null, null);
				row.setOnClickListener(new GoalClaimListener(goal));
				layout.addView(row);
			}
			ok.setOnClickListener(new DismissListener(15));
			break;
		case 17:
			text.setText(R.string.welcome);
			ok.setOnClickListener(new DismissDialogListener(this));
			break;
		case 9:
			// Tells of the last pair's egg.
			text.setText(getString(R.string.breed_done, GameContext.getInstance().father.name, GameContext.getInstance().mother.name));
			ok.setOnClickListener(new DismissListener(id));
			break;
		case 13:
		case 22:
			text.setText(id == 13 ? R.string.slow_device : R.string.update_required);
			ok.setOnClickListener(new DismissListener(id));
			break;
		default:
			return null;
		}
		layout.addView(ok);
		if (other.getText().length() > 0)
			layout.addView(other);
		dialog.setContentView(layout);
		dialog.setOnDismissListener(new DismissListener(id));
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		if (args != null)
			dialogArgs = args;
		super.onPrepareDialog(id, dialog, args);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (id == 1)
			((ImageView) dialog.findViewById(R.id.photo)).setImageBitmap(BirdGame.getInstance().screenshot);
	}

	/** Adds a row (name, level, Visit) per friend of the answer to the friends dialog. */
	private class FriendsCallback implements ResponseCallback {
		private final LinearLayout layout;

		FriendsCallback(LinearLayout layout) {
			this.layout = layout;
		}

		public void onSuccess(JSONObject response) throws JSONException {
			final JSONArray friends = response.getJSONArray("friends");
			runOnUiThread(new Runnable() {
				public void run() {
					for (int i = 0; i < friends.length(); i++) {
						Player friend = new Player(friends.optJSONObject(i));
						LinearLayout row = new LinearLayout(MainActivity.this);
						TextView name = new TextView(MainActivity.this);
						name.setText(getString(R.string.friend_row, friend.firstName, friend.level));
						row.addView(name);
						Button visit = new Button(MainActivity.this);
						visit.setText(R.string.visit);
						visit.setOnClickListener(new VisitListener(friend));
						row.addView(visit);
						layout.addView(row, layout.getChildCount() - 1);
					}
				}
			});
		}

		public void onFailure(String message, Exception e) {
		}
	}

	/** Opens the friend's cage on the game thread. */
	private class VisitListener implements View.OnClickListener, Runnable {
		private final Player friend;

		VisitListener(Player friend) {
			this.friend = friend;
		}

		public void onClick(View v) {
			dismissDialog(14);
			BirdGame.getInstance().queueRunnable(this);
		}

		public void run() {
			GameScreen.instance.openLevel(friend, null);
		}
	}

	/** Collects a finished goal's reward on the game thread; the goal is then claimed (status 3). */
	private class GoalClaimListener implements View.OnClickListener, Runnable {
		private final Goal goal;

		GoalClaimListener(Goal goal) {
			this.goal = goal;
		}

		public void onClick(View v) {
			dismissDialog(15);
			BirdGame.getInstance().queueRunnable(this);
		}

		public void run() {
			goal.status = 3;
			AppConstants.getInstance().saveGoal(goal);
			CageLoader.getInstance().goals.remove(goal);
			RewardTracker.getInstance().applyRewardWith(12, goal, true);
		}
	}

	private class DismissListener implements View.OnClickListener, DialogInterface.OnDismissListener {
		private final int id;

		DismissListener(int id) {
			this.id = id;
		}

		public void onClick(View v) {
			dismissDialog(id);
		}

		/**
		 * A closed dialog is dropped, so the next showDialog builds and prepares it again with that
		 * showing's arguments and photo: this host's Activity runs onPrepareDialog only when it builds one.
		 */
		public void onDismiss(DialogInterface dialog) {
			removeDialog(id);
			if (id == 3 && unnamed.poll() != null && !unnamed.isEmpty())
				showDialog(3, unnamed.peek());
		}
	}
}
