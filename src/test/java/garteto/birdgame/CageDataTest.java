/*
 * Checks that Player.loadCages turns a cage answer into cages found by id, each with its kind's
 * number. Only the first cage listed gets the answer's items, atlases, birds and background theme;
 * the other cages stay without data.
 */
package garteto.birdgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CageDataTest {

    /** A cage answer: the list is split into cages and gardens, and the first cage gets its contents. */
    @Test
    public void cageAnswerFillsPlayerCages() throws Exception {
        // Keys are unquoted and strings single-quoted, which org.json's lenient parser accepts.
        // The position string packs direction and coordinates, and x 55.5 and y 189 come back as
        // floats; is_basket 1 and is_feed 0 come back as booleans.
        JSONObject answer = new JSONObject("{cages: [{user_cage_id: '7', type: 'cage', name: 'Home'},"
                + " {user_cage_id: '9', type: 'garden'}, {user_cage_id: '8', type: 'cage'}],"
                + " items: [{user_item_id: '31', item_id: '234', type: 2, from_embed: 1, position: 'dir:1,x:55.5,y:189', is_basket: 1, is_feed: 0}],"
                + " parrots: [{user_parrot_id: 'p1', parrot_id: '53', type: 'feeder', stage: 2, happiness: 40, max_value: 80, can_breed: 1}],"
                + " theme_id: '28'}");
        Player player = new Player();
        player.loadCages(answer);

        CageData home = player.findCage("7");
        // Cage 8 is the second entry of type cage, so it is numbered 1. The garden 9 listed
        // between the two cages is numbered 0 and does not count towards the cage numbers.
        assertEquals(1, player.findCage("8").number);
        assertEquals(0, player.findCage("9").number);
        // Only cage 7, the first listed, holds the answer's contents.
        assertTrue(home.hasData);
        assertFalse(player.findCage("8").hasData);

        CageSpriteInfo item = (CageSpriteInfo) home.items.get(0);
        assertEquals("31", item.id);
        assertEquals(2, item.kind);
        assertEquals(55.5f, item.posX, 0);
        assertEquals(189f, item.posY, 0);
        assertTrue(item.isBasket);
        assertFalse(item.isFeed || item.isSparkle);
        // The atlas is keyed by item_id 234, not by user_item_id 31. Its folder is items/ plus
        // that id.
        AtlasInfo atlas = (AtlasInfo) home.atlasInfos.get("234");
        assertTrue(atlas.fromEmbed);
        assertEquals("items/234", atlas.folder);

        Bird bird = (Bird) home.birds.get(0);
        assertEquals("feeder", bird.type);
        assertEquals(2, bird.age);
        assertEquals(40f, bird.happiness, 0);
        assertEquals(80f, bird.maxValue, 0);
        assertTrue(bird.canBreed);
        // theme_id 28 becomes the file backgrounds/28.png.
        assertEquals("backgrounds/28.png", home.themeFile);
    }
}
