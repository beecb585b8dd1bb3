package garteto.game;

import garteto.game2.GameStage;
import garteto.util.GameMode;

class BackgroundSetterCopy implements Runnable
{
    private final boolean animated;
    private final String name;
    final Inventory outer;
    
    BackgroundSetterCopy(final Inventory inventory, final String name, final boolean animated) {
        this.outer = inventory;
        this.name = name;
        this.animated = animated;
    }
    
    /**
     * The name is always stored on userInfo. The texture and the session background change only in
     * mode 1.
     */
    @Override
    public void run() {
        GameContext.getInstance().userInfo.themeId = this.name;
        if (GameMode.mode == 1) {
            GameStage.instance.setThemeTexture("backgrounds/" + this.name + ".png", this.animated, GameStage.instance.currentCage.themeId, this.name);
            GameContext.getInstance().getSession().themeId = GameContext.getInstance().userInfo.themeId;
        }
    }
}
