/*
 * Builds a full-screen dialog over a dimmed screen with one button per pack from the game config:
 * coin packs, or feather packs when gems is set. A click asks the billing service to buy that
 * pack's SKU. On success, reloadUser refreshes the shops and top panel, a confirmation toast shows
 * and the dialog closes; otherwise a not-paid toast leaves it open.
 */
package garteto.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.android.game.robogame.billing.BillingService;
import com.calnoria.bobots.R;

import garteto.birdgame.GameConfig;
import garteto.game.GameContext;
import garteto.ui.BaseDialog;

/**
 * The coin packs of the game config, one button each. A pack is bought through the billing
 * service of the store channel; only a paid pack is credited.
 */
public class BuyCoinsDialog extends BaseDialog implements View.OnClickListener {

	public BuyCoinsDialog(Activity activity, int style) {
		this(activity, style, false);
	}

	/**
	 * The gems flag picks both parallel arrays, so pack i is bought with skus[i]; the public
	 * constructor passes false.
	 */
	BuyCoinsDialog(final Activity activity, int style, final boolean gems) {
		super(activity, style);
		// The no-title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A semi-transparent black background dims the screen behind the dialog.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		setContentView(R.layout.buy_packs_dialog);

		GameConfig config = GameContext.getInstance().userInfo.config;
		final String[] skus = gems ? config.featherSkus : config.coinSkus;
		final int[][] packs = gems ? config.featherPackages : config.coinPackages;
		((TextView) findViewById(R.id.title)).setText(gems ? R.string.buy_gems_title : R.string.buy_coins_title);
		LinearLayout list = (LinearLayout) findViewById(R.id.packList);
		for (int i = 0; i < packs.length; i++) {
			// A final copy of i, so each button's listener keeps its own pack index.
			final int pack = i;
			Button button = new Button(activity);
			// The first two numbers of the pack row fill the pack_text format.
			button.setText(activity.getString(R.string.pack_text, packs[i][0], packs[i][1]));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BillingService billing = BirdGame.getInstance().billingService;
					// Without a billing service the click is handled like an unpaid purchase.
					if (billing != null && billing.buyPack(skus[pack], pack, gems)) {
						GameContext.getInstance().reloadUser();
						Toast.makeText(activity, gems ? R.string.buy_complete_gem : R.string.buy_complete_coin, Toast.LENGTH_SHORT).show();
						dismiss();
					} else {
						Toast.makeText(activity, R.string.pack_not_paid, Toast.LENGTH_SHORT).show();
					}
				}
			});
			list.addView(button);
		}
		// The close button uses the dialog's own onClick, which only dismisses.
		findViewById(R.id.closeButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
