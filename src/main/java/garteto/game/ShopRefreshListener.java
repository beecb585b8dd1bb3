package garteto.game;

/**
 * A shop view that rebuilds its list when the player's data changes.
 */
public interface ShopRefreshListener {
    void refreshShop();
}
