/*
 * Open/close lifecycle of ItemPanel; the shown callbacks only ever set CLOSED.
 */
package garteto.actors;

public enum PanelState {
    OPENING, CLOSING, OPENED, CLOSED
}
