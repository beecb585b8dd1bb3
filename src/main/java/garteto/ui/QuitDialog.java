/*
 * Fullscreen exit confirmation using the player-limit layout: exit finishes the game activity and
 * cancel dismisses the dialog. Each time it starts, it also fills in the room title with the
 * player's room number, but only when a player exists, the config allows sharing and the adsType
 * resource is not 5.
 */
package garteto.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;
import garteto.game.GameContext;
import garteto.util.TypefaceUtils;

public class QuitDialog extends BaseDialog implements View.OnClickListener {

    private Typeface typeface;
    public String playerName = null;

    /**
     * The Constructor.
     * 
     * @param context
     *            the {@link Context}
     * @param theme
     *            the dialog theme
     */
    public QuitDialog(Context context, int theme) {
        super(context, theme);

        // Sets fullscreen and clears the force-not-fullscreen flag, so the status bar stays hidden
        // while the dialog shows.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        this.setContentView(R.layout.dialog_playerlimit);

        typeface = TypefaceUtils.getTypeface(context);
        
        TextView title = (TextView) this.findViewById(R.id.quit_title);
        title.setTypeface(typeface);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The checks run in order, so getInstance and player are tested for null before the config
        // is read.
        boolean facebookVisible = GameContext.getInstance() != null && GameContext.getInstance().player != null
                && GameContext.getInstance().userInfo.config.allowSharing
                && !this.getContext().getResources().getString(R.string.adsType).equals("5");
        if (facebookVisible) {
            // room_title is a format string given the room number as text; Html.fromHtml then
            // renders any markup in the result.
            String title = String.format(getContext().getResources().getString(R.string.room_title),
                    String.valueOf(GameContext.getInstance().player.config.roomNumber));

            TextView roomTitle = (TextView) this.findViewById(R.id.room_title);
            roomTitle.setText(Html.fromHtml(title));
            roomTitle.setTypeface(typeface);
            // Both branches register the same two listeners, so exit and cancel work whether or
            // not the title is shown.
            this.findViewById(R.id.control_panel_exit).setOnClickListener(this);
            this.findViewById(R.id.control_panel_cancel).setOnClickListener(this);
        } else {
            this.findViewById(R.id.control_panel_exit).setOnClickListener(this);
            this.findViewById(R.id.control_panel_cancel).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        String sessionToken = null;
        if (GameContext.getInstance() != null) {
            sessionToken = GameContext.getInstance().sessionToken;
        }

        switch (view.getId()) {
            case (R.id.control_panel_exit):
                // Finishes the activity held by BirdGame, closing the game rather than only this
                // dialog.
                BirdGame.getInstance().activity.finish();
                break;

            case (R.id.control_panel_cancel):
                dismiss();
                break;

            default:
                break;
        }
    }
}
