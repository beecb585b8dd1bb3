package garteto.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * The collection board: item images by item id, the cards flying to the basket, and the tooltip.
 */
public class Board {

    private static Board instance;

    /** Size of one board cell, and the scale of a card once it has landed. */
    public static float cellSize = 50;
    public static float fullScale = 1;

    public final SparseArray<Image> itemImages = new SparseArray<Image>();
    public final ArrayList pendingCards = new ArrayList();
    public final Tooltip tooltip = new Tooltip();

    /** The actor the tooltip points at, or null. */
    public static class Tooltip {
        public Actor target;

        public void setTarget(Actor target) {
            this.target = target;
        }
    }

    /** A card on its way from the cage to the basket. */
    public static class Card {
        public final float x;
        public final float y;
        public final SparseArray items;
        public final int key;
        public final String name;

        Card(float x, float y, SparseArray items, int key, String name) {
            this.x = x;
            this.y = y;
            this.items = items;
            this.key = key;
            this.name = name;
        }
    }

    public static Board getInstance() {
        if (instance == null)
            instance = new Board();
        return instance;
    }

    /** The item's image from "items/<id>.png". */
    public void loadItemImage(int id) {
        itemImages.put(id, new Image(new Texture(Gdx.files.internal("items/" + id + ".png"))));
    }

    public void addBasketItem(float x, float y, SparseArray items, int key, String name) {
        pendingCards.add(new Card(x, y, items, key, name));
    }

    public void clear() {
        itemImages.clear();
        pendingCards.clear();
        tooltip.setTarget(null);
    }
}
