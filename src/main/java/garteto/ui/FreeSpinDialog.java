/*
 * Shows a prize wheel of twelve item segments, the player's inventory slots and rows of claimable
 * item bundles, all in one scene2d group. loadState reads the free-spin allowance, the wheel item
 * ids and the bundles from the user config, then calls buildLayout, either at once or after
 * FreeSpinLoadCallback loads the items. The spin button reaches onSelect, which records the spin
 * in Preferences and calls spin. spin picks a segment, shifts each wheel item's slot and plays one
 * timeline that turns the wheel and flies the won item to its inventory slot. Every other method
 * needs the atlas, label and lists that buildLayout creates.
 */
package garteto.ui;

import android.util.SparseArray;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

import java.util.ArrayList;

import com.calnoria.android.game.robogame.BirdGame;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;
import garteto.animation.ActorAccessor;
import garteto.database.AppConstants;
import garteto.game.GameContext;
import garteto.game.ItemStore;
import garteto.game.Preferences;
import garteto.game2.GameStage;
import garteto.birdgame.ItemBundle;
import garteto.birdgame.ItemRef;
import garteto.birdgame.ShopItem;
import garteto.api.Analytics;
import garteto.util.ActorUtils;
import garteto.util.GameMode;
import garteto.util.SoundEffects;
import garteto.actors.BasketButton2;
import garteto.actors.BirdSelectionListener;

public class FreeSpinDialog extends Group implements BirdSelectionListener {

    /**
     * Number of wheel segments; buildLayout loads regions c1 to c12 and wraps slot 12 to 0, and
     * pickRandomSlot returns 0 to 11, all matching this value.
     */
    public static int SLOT_COUNT = 12;
    /**
     * True for a 480-pixel-wide screen and false for 320; it selects the atlas, the label offset
     * and the gaps between inventory slots and bundle rows.
     */
    boolean wideLayout;
    private Image roulette;
    private Group rouletteGroup;

    private BasketButton2 exitButton;

    BasketButton2 spinButton;

    private Image background;
    /**
     * Index into slotItems chosen by the most recent spin.
     */
    private int selectedIndex;

    /**
     * Taken from region c1 in buildLayout; the y value is originalHeight minus packedHeight minus
     * offsetY, so 200, 150 and 20 give 30.
     */
    private float firstSlotOffsetX;
    private float firstSlotOffsetY;
    /**
     * One InventorySlot per inventory entry in SparseArray key order; spin looks up the won item
     * at index id minus one, so item ids must run 1, 2, 3 in that order.
     */
    private ArrayList slotActors = new ArrayList();
    /**
     * PrizeRow actors, one per bundle in prizes, refreshed together by refreshPrizeRows.
     */
    private ArrayList symbolActors = new ArrayList();
    private Group slotContainer;
    TextureAtlas atlas;
    /**
     * Item id for each wheel segment; buildLayout reads the first SLOT_COUNT entries for the
     * symbols on c1 to c12, and each id must be a key in inventory.
     */
    private int[] reelIds;
    Image resultImage;
    /**
     * Where the won image ends its flight: the matching InventorySlot's position plus the position
     * of its img child.
     */
    private float resultX;
    private float resultY;
    /**
     * One group per segment, holding the slice image (named c so spin can find it) and the item
     * symbol centred on it.
     */
    private ArrayList segmentGroups = new ArrayList();
    /**
     * Map from item id to ShopItem, shared with ItemStore; addItem and claimBonus change
     * quantities on these objects in place.
     */
    SparseArray inventory = null;
    /**
     * Spins allowed by config; the spins left are this minus the count stored in Preferences.
     */
    private int freeSpinCount = 0;

    // wheel steps left in the current spin animation
    float remainingSpins = 0f;
    /**
     * Copies of the wheel's ShopItems in segment order. Their slot field holds how many 30-degree
     * steps the wheel must turn to land on that item, and copying keeps slot changes off the
     * inventory items.
     */
    private ArrayList slotItems = new ArrayList();
    private Label freeSpinsLabel;
    private ArrayList prizes = null;

    /**
     * Builds immediately when items are cached. Otherwise it loads them, and FreeSpinLoadCallback
     * ends the progress shown for the load and builds. In offline mode with no items, nothing is built.
     */
    public void loadState() {
        this.freeSpinCount = GameContext.getInstance().userInfo.config.rouletteFreeSpins;
        this.inventory = ItemStore.getInstance().getItems();
        this.prizes = GameContext.getInstance().userInfo.config.rouletteCombinations;
        this.reelIds = GameContext.getInstance().userInfo.config.rouletteStaff;
        boolean itemsCached = true;
        // A null or empty store means the items are not loaded. Online they are fetched and
        // FreeSpinLoadCallback builds the layout; offline nothing is built and the group stays
        // empty.
        if (this.inventory == null || this.inventory.size() == 0) {
            itemsCached = false;
            if (!AppConstants.getInstance().isOfflineMode()) {
                BirdGame.getInstance().mainActivity.showProgress("");

                Analytics.loadItems(new FreeSpinLoadCallback(this));
            }
        }
        if (itemsCached) {
            // hideProgress is called even though this path showed no progress.
            BirdGame.getInstance().mainActivity.hideProgress();
            buildLayout();
        }
    }

    public void buildLayout() {
        // Segment i gets slot 12 minus i, with 12 wrapped to 0: segment 0 is slot 0, segment 1 is
        // slot 11 and segment 11 is slot 1. spin turns the wheel that many 30-degree steps to land
        // on it.
        for (int i = 0; i < reelIds.length; i++) {
            // SparseArray.get returns null for an id missing from inventory, and the copy call
            // then fails with a NullPointerException.
            ShopItem item = ((ShopItem) inventory.get(reelIds[i])).copy();
            item.slot = FreeSpinDialog.SLOT_COUNT - i;
            if (item.slot == 12) {
                item.slot = 0;
            }
            slotItems.add(item);
        }
        // Example: 3 free spins with 1 used shows 2 FREE SPINS LEFT; exactly one left uses the
        // singular.
        int spinsLeft = this.freeSpinCount - Preferences.getInstance().getRouletteSpinsCount();
        this.freeSpinsLabel = new Label(spinsLeft + (spinsLeft == 1 ? " FREE SPIN " : " FREE SPINS ") + "LEFT",
                new LabelStyle(GameStage.instance.cooperFont, Color.WHITE));
        slotContainer = new Group();
        rouletteGroup = new Group();

        // Only widths 320 and 480 get an atlas; for any other width atlas stays null and the
        // region lookups below fail.
        if (GameMode.screenSize[0] == 320) {
            wideLayout = false;
            atlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/slot_dialog_320_480/pack", FileType.Internal));
        } else if (GameMode.screenSize[0] == 480) {
            wideLayout = true;
            atlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/slot_dialog_480_800/pack", FileType.Internal));
        }

        AtlasRegion rouletteRegion = atlas.findRegion("roulette");
        // Linear filtering keeps the textures smooth while the wheel rotates.
        rouletteRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

        AtlasRegion spinButtonRegion = atlas.findRegion("spinBtn");
        spinButtonRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

        AtlasRegion addButtonRegion = atlas.findRegion("addSpinBtn");
        addButtonRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

        AtlasRegion exitButtonRegion = atlas.findRegion("exitBtn");
        exitButtonRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

        AtlasRegion bgRegion = atlas.findRegion("bg");
        bgRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

        roulette = new Image(rouletteRegion);
        spinButton = new BasketButton2(spinButtonRegion, atlas.findRegion("spinBtnPressed"));
        exitButton = new BasketButton2(exitButtonRegion, atlas.findRegion("exitBtnPressed"));

        background = new Image(bgRegion);
        // scene2d draws children in add order, so the background goes first and the buttons, label
        // and segments added later draw over it.
        addActor(background);
        addActor(slotContainer);

        ActorUtils.placeFromRegion(background, atlas.findRegion("bg"), 0);
        ActorUtils.placeFromRegion(spinButton, atlas.findRegion("spinBtn"), 0);
        ActorUtils.placeFromRegion(exitButton, atlas.findRegion("exitBtn"), 0);
        ActorUtils.placeFromRegion(roulette, atlas.findRegion("roulette"), 0);
        if (wideLayout) {
            ActorUtils.placeFromRegionOffset(freeSpinsLabel, atlas.findRegion("addSpinBtn"), -220, 10);
        } else {
            ActorUtils.placeFromRegionOffset(freeSpinsLabel, atlas.findRegion("addSpinBtn"), -110, 7);
        }
        // The wheel image and, further down, every segment group share rouletteGroup, so one
        // rotation tween turns them together.
        rouletteGroup.addActor(roulette);

        addActor(rouletteGroup);
        addActor(spinButton);
        addActor(exitButton);

        for (int i = 0; i < inventory.size(); i++) {
            InventorySlot slotActor = new InventorySlot(this, atlas, "inventory",
                    (ShopItem) inventory.get(inventory.keyAt(i)), 0);
            if (wideLayout) {
                // Slots sit in a row with a gap after each. With a 60-wide slot, slot 2 moves
                // right by 2 times 73, or 146, on the wide layout; the narrow gap of 9.1 is 13
                // times 0.7.
                slotActor.setX(slotActor.getX() + (slotActor.getWidth() + 13) * i);
            } else {
                slotActor.setX(slotActor.getX() + (slotActor.getWidth() + 9.1f) * i);
            }

            addActor(slotActor);
            slotActors.add(slotActor);
        }

        for (int i = 0; i < prizes.size(); i++) {
            PrizeRow prizeRow = new PrizeRow(this, atlas, (ItemBundle) prizes.get(i));
            slotContainer.addActor(prizeRow);
            if (wideLayout) {
                // Rows stack downward, each moved by its height plus 25, or plus 17.5 (25 times
                // 0.7) on the narrow layout.
                prizeRow.setY(prizeRow.getY() - (prizeRow.getHeight() + 25) * i);
            } else {
                prizeRow.setY(prizeRow.getY() - (prizeRow.getHeight() + 17.5f) * i);
            }
            symbolActors.add(prizeRow);
        }
        addActor(freeSpinsLabel);

        // Both buttons report to onSelect, which tells them apart by reference.
        spinButton.clickListener = this;
        exitButton.clickListener = this;

        firstSlotOffsetX = atlas.findRegion("c1").offsetX;
        firstSlotOffsetY = atlas.findRegion("c1").originalHeight - atlas.findRegion("c1").packedHeight
                - atlas.findRegion("c1").offsetY;

        // Segment regions are named c1 to c12, and the symbol for segment i uses the region img
        // followed by reelIds[i-1].
        for (int i = 1; i <= SLOT_COUNT; i++) {
            Image segment = new Image(atlas.findRegion("c" + i));
            segment.setName("c");
            Group segmentGroup = new Group();
            segmentGroup.addActor(segment);
            ActorUtils.placeFromRegion(segment, atlas.findRegion("c" + i), 0);
            Image symbol = new Image(atlas.findRegion("img" + reelIds[i - 1]));
            // Centres the symbol on the slice: a slice at x 100 with width 80 and a 40-wide symbol
            // gives x 120; y follows the same rule.
            symbol.setX(segment.getX() + segment.getWidth() / 2 - symbol.getWidth() / 2);
            float y = segment.getY();
            y += segment.getHeight() / 2;
            y -= symbol.getHeight() / 2;
            symbol.setY(y);

            segmentGroup.addActor(symbol);

            atlas.findRegion("c" + i).getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
            segmentGroups.add(segmentGroup);
            rouletteGroup.addActor(segmentGroup);
        }

    }

    @Override
    public void onSelect(BasketButton2 basketButton) {
        // A spin is allowed only while the stored count is below freeSpinCount. The count is
        // raised before spin runs, so spin's label already shows the new number left.
        if (basketButton == spinButton) {
            int rouletteSpins = Preferences.getInstance().getRouletteSpinsCount();
            if (rouletteSpins < freeSpinCount) {
                Preferences.getInstance().setRouletteSpinsCount(rouletteSpins + 1);
                GameStage.instance.rouletteLabel.setText(GameContext.getInstance().userInfo.config.rouletteFreeSpins
                        - Preferences.getInstance().getRouletteSpinsCount() + "");
                spin();
                SoundEffects.playSpin();
            } else {
                // With no spins left, the message is posted to the Android UI thread through
                // runOnUiThread.
                BirdGame.getInstance().mainActivity.runOnUiThread(new NoSpinsLeftRunnable(this));
            }
        } else if (basketButton == exitButton) {
            // After exit the atlas is disposed, so this dialog's textures are gone and it must not
            // be shown again; a new dialog loads its own atlas in buildLayout.
            GameStage.instance.getRoot().removeActor(this);
            atlas.dispose();
        }
    }

    public void spin() {

        int remainingSpins = this.freeSpinCount - Preferences.getInstance().getRouletteSpinsCount();
        freeSpinsLabel.setText(remainingSpins + (remainingSpins == 1 ? " FREE SPIN " : " FREE SPINS ") + "LEFT");
        // Picks any of the twelve segments with equal chance.
        selectedIndex = pickRandomSlot();

        ShopItem slotItem = (ShopItem) slotItems.get(selectedIndex);
        int selectedItemId = slotItem.id;
        // The selected item's slot is the number of 30-degree steps the wheel must turn.
        // shiftWheel then subtracts it from every item, leaving the winner at slot 0 and the
        // others in the same order for the next spin.
        this.remainingSpins = slotItem.slot;
        shiftWheel(slotItem.slot);
        // Kept before the loop counts remainingSpins down, so each step can tell how far through
        // the stops it is.
        float totalSpins = this.remainingSpins;
        AtlasRegion resultRegion = atlas.findRegion("img" + selectedItemId);

        resultImage = new Image(resultRegion);
        addActor(resultImage);
        resultImage.setVisible(false);

        resultImage.setX(((Group) segmentGroups.get(0)).findActor("c").getX());
        resultImage.setY(((Group) segmentGroups.get(0)).findActor("c").getY());

        // The first tween turns the wheel two full turns from its current angle, and two more are
        // added at the next subtraction, so it reaches the current angle minus 1440 degrees in 2
        // seconds, speeding up with Quad.IN.
        float rouletteStartRotation = rouletteGroup.getRotation() - 720f;
        AtlasRegion rouletteRegion = atlas.findRegion("roulette");

        // Sets the rotation origin to the centre of the wheel's packed image, with the y offset
        // measured as in buildLayout.
        float originX = rouletteRegion.offsetX;
        float originY = rouletteRegion.originalHeight - rouletteRegion.packedHeight - rouletteRegion.offsetY;
        rouletteGroup.setOriginX(originX + rouletteRegion.packedWidth / 2);
        rouletteGroup.setOriginY(originY + rouletteRegion.packedHeight / 2);

        // Looks up the won item's inventory slot at index id minus one.
        float resultOriginX = ((InventorySlot) slotActors.get(selectedItemId - 1)).findActor("img").getX();
        resultX = ((InventorySlot) slotActors.get(selectedItemId - 1)).getX() + resultOriginX;

        float resultOriginY = ((InventorySlot) slotActors.get(selectedItemId - 1)).findActor("img").getY();
        resultY = ((InventorySlot) slotActors.get(selectedItemId - 1)).getY() + resultOriginY;

        Timeline actionSequence = Timeline.createSequence();

        Tween spinTween = Tween.to(rouletteGroup, ActorAccessor.ROTATION, 2f).ease(Quad.IN);
        rouletteStartRotation -= 720;
        actionSequence = actionSequence.push(spinTween.target(rouletteStartRotation));
        // Each remaining step turns 30 degrees more, with a duration of 1 minus remaining/total
        // and a delay of a fifth of that, so the wheel slows as it nears the winner. For a total
        // of 4, the steps last 0, 0.25, 0.5 and 0.75 s, with delays of 0, 0.05, 0.1 and 0.15 s.
        // Slot 0 skips the loop, so the wheel makes only its full turns and the division never
        // sees a total of 0.
        while (this.remainingSpins > 0) {
            float progress = this.remainingSpins / totalSpins;
            float inverseProgress = (1f - progress);
            if (this.remainingSpins == 1) {
                spinTween = Tween.to(rouletteGroup, ActorAccessor.ROTATION, inverseProgress).delay((1f - progress) * 0.2f);
                rouletteStartRotation -= 30f;
                actionSequence.push(spinTween.target(rouletteStartRotation));
            } else {
                spinTween = Tween.to(rouletteGroup, ActorAccessor.ROTATION, inverseProgress).delay((1f - progress) * 0.2f);
                rouletteStartRotation -= 30f;
                actionSequence.push(spinTween.target(rouletteStartRotation));
            }

            this.remainingSpins--;
        }

        // Once the wheel stops, three tweens run together: the won image fades in over 0.2 s,
        // turns to 0 degrees, and flies through the waypoint to resultX, resultY in 0.6 s.
        // ResultFlightCallback fires when the flight starts.
        actionSequence
                .beginParallel()
                .push(Tween.to(resultImage, ActorAccessor.ALPHA, 0.2f).target(1f))
                .push(Tween.to(resultImage, ActorAccessor.ROTATION, 0.6f).target(0f))
                .push(
                        Tween.to(resultImage, ActorAccessor.POSITION, 0.6f)
                                .target(resultX, resultY).waypoint(1f, 300f, 120f)
                                .ease(Quad.INOUT)
                                .setCallback(new ResultFlightCallback(this)).setCallbackTriggers(TweenCallback.START)).end();

        // After the flight, the image fades out over 0.3 s.
        actionSequence.push(Tween.to(resultImage, ActorAccessor.ALPHA, 0.3f).target(0f));

        actionSequence.start(BirdGame.getInstance().engine);
        // SpinFinishedCallback receives the won item id; the tween engine fires a callback on
        // completion unless other triggers are set.
        actionSequence.setCallback(new SpinFinishedCallback(this, selectedItemId));

        // Moves each segment group's rotation origin to the centre of its own slice.
        for (int i = 0; i < segmentGroups.size(); i++) {
            Group segmentGroup = (Group) segmentGroups.get(i);
            AtlasRegion sliceRegion = atlas.findRegion("c" + (i + 1));

            float sliceOriginX = sliceRegion.offsetX;
            float sliceOriginY = sliceRegion.originalHeight - sliceRegion.packedHeight - sliceRegion.offsetY;
            segmentGroup.setOriginX(sliceOriginX + sliceRegion.packedWidth / 2);
            segmentGroup.setOriginY(sliceOriginY + sliceRegion.packedHeight / 2);
        }
        // The spin button is hidden and ignores touches, so no second spin can start during the
        // animation; nothing in spin turns it back on.
        spinButton.setVisible(false);
        spinButton.setTouchable(Touchable.disabled);

    }

    public int pickRandomSlot() {
        // MathUtils.random includes both bounds, giving 0 to 11.
        return MathUtils.random(0, 11);
    }

    /**
     * Refreshes the counts and button of every PrizeRow, whatever id is passed.
     */
    public void refreshPrizeRows(int id) {
        for (int i = 0; i < symbolActors.size(); i++) {
            ((PrizeRow) symbolActors.get(i)).refreshCounts();
            ((PrizeRow) symbolActors.get(i)).refreshButton();
        }
    }

    /**
     * Refreshes every InventorySlot, whatever id is passed.
     */
    public void refreshInventory(int id) {
        for (int i = 0; i < slotActors.size(); i++) {
            ((InventorySlot) slotActors.get(i)).refresh();
        }
    }

    /**
     * Adds qty to the shared inventory entry, which must exist for itemId. It then refreshes all
     * rows and slots and posts ItemAddedRunnable to the UI thread.
     */
    public void addItem(int itemId, int qty) {
        ((ShopItem) inventory.get(itemId)).quantity += qty;
        refreshPrizeRows(itemId);
        refreshInventory(itemId);

        BirdGame.getInstance().runOnUiThread(new ItemAddedRunnable(this, itemId));

    }

    public void claimBonus(ItemBundle bundle) {
        // The first pass only checks that every required amount is held; nothing is deducted
        // unless all pass. Example: needing 2 of A and 3 of B while holding 5 A and 2 B deducts
        // nothing.
        boolean canPay = true;
        for (int i = 0; i < bundle.items.size(); i++) {
            if (((ShopItem) inventory.get(((ItemRef) bundle.items.get(i)).itemId)).quantity
                    < ((ItemRef) bundle.items.get(i)).amount) {
                canPay = false;
                break;
            }
        }

        if (canPay) {
            // The second pass deducts each amount and refreshes, then BonusClaimedRunnable goes to
            // the UI thread. When any item falls short, the method returns without feedback.
            for (int i = 0; i < bundle.items.size(); i++) {
                ((ShopItem) inventory.get(((ItemRef) bundle.items.get(i)).itemId)).quantity -= ((ItemRef) bundle.items
                        .get(i)).amount;
                refreshPrizeRows(((ItemRef) bundle.items.get(i)).itemId);
                refreshInventory(((ItemRef) bundle.items.get(i)).itemId);
            }

            BirdGame.getInstance().runOnUiThread(new BonusClaimedRunnable(this, bundle));
        }
    }

    /**
     * Subtracts spins from every slot with a single wrap of 12, so spins must lie between 0 and
     * 12: slot 3 shifted by 5 becomes minus 2, then 10.
     */
    public void shiftWheel(int spins) {
        for (int i = 0; i < slotItems.size(); i++) {
            int slot = ((ShopItem) slotItems.get(i)).slot - spins;
            if (slot < 0) {
                slot += SLOT_COUNT;
            }
            ((ShopItem) slotItems.get(i)).slot = slot;
        }
    }

}
