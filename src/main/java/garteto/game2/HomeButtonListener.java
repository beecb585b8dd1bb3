package garteto.game2;

import garteto.actors.BasketButton2;
import garteto.actors.BirdSelectionListener;
import garteto.birdgame.CageData;
import garteto.birdgame.UserInfo;
import garteto.game.GameContext;
import garteto.game.SoundPlayer;
import garteto.screens.GameScreen;

/**
 * The home button (shown in a friend's cage): makes the player's own selected cage current again
 * and loads it (LoadCageTask sets GameMode.mode back to 1).
 */
class HomeButtonListener implements BirdSelectionListener
{
    HomeButtonListener(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void onSelect(BasketButton2 button)
    {
        SoundPlayer.getInstance().playSound("button_click", false);
        UserInfo user = GameContext.getInstance().user;
        GameContext.getInstance().profile.findCage(((CageData)user.cageList.get(user.selectedIndex)).id);
        GameScreen.instance.openLevel(null, null);
    }
}
