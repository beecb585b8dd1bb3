package garteto.game2;

import garteto.actors.BasketButton2;
import garteto.actors.BirdSelectionListener;
import garteto.birdgame.CageData;
import garteto.birdgame.UserInfo;
import garteto.game.GameContext;
import garteto.game.SoundPlayer;
import garteto.screens.GameScreen;

/**
 * The cage button: opens the player's next own cage (after the last, the first again) by its id,
 * fetching its contents the first time.
 */
class CageButtonListener implements BirdSelectionListener
{
    CageButtonListener(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void onSelect(BasketButton2 button)
    {
        SoundPlayer.getInstance().playSound("button_click", false);
        UserInfo user = GameContext.getInstance().user;
        if (user.cageList.size() > 1) {
            // The player's own cages are the ones shown (from a friend's cage too).
            GameContext.getInstance().profile.findCage(((CageData)user.cageList.get(user.selectedIndex)).id);
            GameScreen.instance.openLevel(null, ((CageData)user.cageList.get((user.selectedIndex + 1) % user.cageList.size())).id);
        }
    }
}
