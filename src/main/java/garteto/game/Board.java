package garteto.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import android.util.SparseArray;

import java.util.ArrayList;

import garteto.actors.ItemPanel;
import garteto.actors.RegionImage;
import garteto.game2.GameStage;

/**
 * The collection board: item images by item id, the cards flying to the collection panel, and
 * the tooltip.
 */
public class Board {

    private static Board instance;

    /** Size of one board cell, and the scale of a card once it has landed. */
    public static float cellSize = 50;
    public static float fullScale = 1;

    public final SparseArray<Image> itemImages = new SparseArray<Image>();
    public final ArrayList pendingCards = new ArrayList();
    public final Tooltip tooltip = new Tooltip();
    /** The collection panel on the stage, made for the first card. */
    public ItemPanel panel;

    /** The actor the tooltip points at, or null. */
    public static class Tooltip {
        public Actor target;

        public void setTarget(Actor target) {
            this.target = target;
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

    /** Sends the card of the collection slot key from (x, y) into the collection panel. */
    public void addBasketItem(float x, float y, SparseArray items, int key, String name) {
        if (panel == null) {
            panel = new ItemPanel();
            GameStage.instance.addActor(panel.content);
        }
        if (itemImages.get(key) == null)
            loadItemImage(key);
        RegionImage card = new RegionImage();
        card.setRegion(((TextureRegionDrawable) itemImages.get(key).getDrawable()).getRegion());
        card.setPosition(x, y);
        card.slotIndex = key;
        card.regions = items;
        card.label = name;
        GameStage.instance.addActor(card);
        pendingCards.add(card);
        panel.selectItem(card);
    }

    public void clear() {
        itemImages.clear();
        pendingCards.clear();
        if (panel != null)
            panel.counterBg.dispose();
        panel = null;
        tooltip.setTarget(null);
    }
}
