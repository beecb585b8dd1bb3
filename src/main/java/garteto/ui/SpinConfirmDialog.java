/*
 * Non-cancelable fullscreen prompt over a translucent backdrop. Exit finishes the main activity,
 * while the second button and the back key both call spin. spin shows a toast and stays open when
 * offline, or sends Analytics.requestSpin and closes when connected.
 */
package garteto.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;
import garteto.api.Analytics;
import garteto.util.Toaster;
import garteto.util.TypefaceUtils;

public class SpinConfirmDialog extends BaseDialog implements View.OnClickListener {

    Activity activity;

    /**
     * The Constructor.
     *
     * @param activity
     *            the owning {@link Activity}
     */
    public SpinConfirmDialog(Activity activity) {
        super(activity, R.style.Theme_Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 0x77000000 is black with alpha 0x77, about 47 percent opacity, dimming what lies behind.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        
        this.setContentView(R.layout.dialog_spin_action);

        this.activity = activity;
        TextView titleText = (TextView) findViewById(R.id.dialogTitle);
        titleText.setTypeface(TypefaceUtils.getTypeface(this.activity));

        // Not cancelable, so back and outside touches do not dismiss it; onKeyDown sends back to
        // spin instead.
        setCancelable(false);

        this.findViewById(R.id.control_panel_exit).setOnClickListener(this);
        // The second button is found here and matched in onClick by this same numeric id.
        this.findViewById(2131165588).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case (R.id.control_panel_exit):
                BirdGame.getInstance().mainActivity.finish();
                break;

            case (2131165588):
                spin();
                break;
        }
    }

    public void spin() {
        if (!BirdGame.getInstance().isConnected()) {
            Toaster.showToast(activity.getApplicationContext(), R.string.spin_not_available, Toast.LENGTH_SHORT);
        } else {
            Analytics.requestSpin(new SpinConfirmCallback(this));

            dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                spin();
                break;

            default:
                break;
        }

        // Returning true consumes every key, including keys other than back.
        return true;
    }

}
