/*
 * Applies a freshly fetched theme when the game runs it: it sets the stage texture from the
 * selected theme's image, then records the slot's id as both the user's and the current cage's
 * theme.
 */
package garteto.ui;

import garteto.game.GameContext;
import garteto.birdgame.BirdSlot;
import garteto.game2.GameStage;

class ThemeApplyRunnable implements Runnable
{
    final ThemeDownloadCallback callback;
    private final boolean fromEmbed;
    private final BirdSlot theme;
    
    
    ThemeApplyRunnable(ThemeDownloadCallback callback, boolean fromEmbed, BirdSlot theme)
    {
        this.callback = callback;
        this.fromEmbed = fromEmbed;
        this.theme = theme;
    }
    
    
    @Override
    public void run()
    {
        // The cage's old themeId is passed here before the two assignments below overwrite it.
        GameStage.instance.setThemeTexture("backgrounds/" + callback.backgroundDialog.selectedTheme.getId() + ".png",
                                            fromEmbed, GameStage.instance.currentCage.themeId,
                                            theme.getId());
        GameContext.getInstance().user.themeId = theme.getId();
        GameStage.instance.currentCage.themeId = GameContext.getInstance().user.themeId;
    }
}
