package garteto.actor;

import garteto.actors.NamedButton;

/**
 * Told when a HUD NamedButton is tapped.
 */
public interface NamedButtonListener {
    void onClick(NamedButton button);
}
