/*
 * OK handler of the bird-breeding dialog that places a bird purchase. It captures the chosen
 * gender, closes the dialog, shows the progress indicator and sends buyBird with the user id, slot
 * id, typed name, gender and session values. BuyBirdResponse handles the reply and receives this
 * listener, the dialog, slot and icon.
 */
package garteto.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;

import garteto.game.GameContext;
import garteto.birdgame.BirdSlot;
import garteto.api.Analytics;
import garteto.util.GameMode;

class PurchaseClickListener implements View.OnClickListener {
    final BackgroundDialog backgroundDialog;
    private final BreedDialog dialog;
    private final BirdSlot theme;
    private final Drawable background;
    
    PurchaseClickListener(BackgroundDialog backgroundDialog, BreedDialog dialog, BirdSlot theme, Drawable background)
    {
        this.backgroundDialog = backgroundDialog;
        this.dialog = dialog;
        this.theme = theme;
        this.background = background;
    }

    @Override
    public void onClick(View v)
    {
        
        // Gender is read before dismissal; the name is read afterwards from the same dialog's
        // field.
        int gender = dialog.getSelectedGender();
        
        backgroundDialog.dismissDialog(dialog);	
        BirdGame.getInstance().mainActivity.showProgress("");
        
        String birdName = ((EditText)dialog.findViewById(R.id.breedingDialog_name_field)).getText().toString();
        
        Analytics.buyBird(GameContext.getInstance().user.uid, theme.getId(),
                        birdName, gender, 2,
                        GameMode.deviceId, GameMode.authToken, new BuyBirdResponse(this, dialog, theme, background));
    }
}
