/*
 * Same apply step for a theme whose image was already cached, but every id comes from the shop's
 * selectedTheme instead of a separate slot.
 */
package garteto.ui;

import garteto.game.GameContext;
import garteto.game2.GameStage;

class ThemeApplyTask implements Runnable
{
    final ThemeLoadedCallback callback;
    private final boolean fromEmbed;
    
    
    ThemeApplyTask(ThemeLoadedCallback callback, boolean fromEmbed)
    {
        this.callback = callback;
        this.fromEmbed = fromEmbed;
    }
    
    
    @Override
    public void run()
    {
        // Reads selectedTheme when run, not when queued, and the cage's previous themeId before
        // the lines below replace it.
        GameStage.instance.setThemeTexture("backgrounds/" + callback.backgroundDialog.selectedTheme.getId() + ".png",
                                            fromEmbed, GameStage.instance.currentCage.themeId,
                                            callback.backgroundDialog.selectedTheme.getId());
        GameContext.getInstance().user.themeId = callback.backgroundDialog.selectedTheme.getId();
        GameStage.instance.currentCage.themeId = GameContext.getInstance().user.themeId;
    }
}
