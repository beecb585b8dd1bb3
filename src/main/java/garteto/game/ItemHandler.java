package garteto.game;

/**
 * Owner of the tasks that put a received item or skin into the cage on the rendering thread
 * (AtlasLoader, SkinApplier) and of their toasts.
 */
public class ItemHandler {
}
