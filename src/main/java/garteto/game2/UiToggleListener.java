/*
 * Selection listener that starts the GameStage UI animation named "ui_toggle" each time a basket
 * button is selected.
 */
package garteto.game2;

import garteto.actors.BasketButton2;
import garteto.actors.BirdSelectionListener;

class UiToggleListener
    implements BirdSelectionListener
{
    UiToggleListener(GameStage stage)
    {
        super();
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void onSelect(BasketButton2 basketbutton2)
    {
        outer.playUiAnimation("ui_toggle");
    }

}
