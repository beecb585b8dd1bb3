/*
 * Lazily loads and caches libGDX bitmap fonts chosen by screen size. Each getter builds its font
 * on its first call from the 320x480 or 480x800 asset folder, picked by GameMode.screenSize[0],
 * sets linear filtering and keeps the font for later calls. The smallest, Boogaloo and brown
 * getters return the default font instead whenever the saved language is not the first entry in
 * ActionListener.languageCodes; the ultra-small, contour and default getters never substitute.
 */
package garteto.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import garteto.util.ActionListener;
import garteto.util.GameMode;

public class FontCache {
    private static FontCache instance;
    /**
     * Each font stays null until its getter runs. It also stays null when screenSize[0] is neither
     * 320 nor 480, because no branch matches; the getter then returns null and tries again on the
     * next call.
     */
    private BitmapFont contourFont;
    private BitmapFont defaultFont;
    private BitmapFont luckyBrownFont;
    private BitmapFont smallestFont;
    private BitmapFont ultraSmallFont;
    private BitmapFont boogalooFont;

    public static FontCache getInstance() {
        if (instance == null) {
            instance = new FontCache();
        }
        return instance;
    }

    private FontCache() {
    }

    private boolean usesCustomLocale() {
        // True when the saved language differs from languageCodes[0]; any other choice makes the
        // decorative getters fall back to the default font.
        return !Preferences.getInstance().getLanguageNewVersion().equals(ActionListener.languageCodes[0]);
    }

    public BitmapFont getSmallestFont() {
        if (smallestFont == null) {
            // screenSize[0] selects the asset folder: 320 uses font_320_480 and 480 uses
            // font_480_800.
            if (GameMode.screenSize[0] == 320) {
                smallestFont = new BitmapFont(Gdx.files.internal("gfx/font_320_480/janda_smallest.fnt"), Gdx.files.internal("gfx/font_320_480/janda_smallest.png"), false);
                // Linear min and mag filtering smooths the glyphs when the font is drawn scaled.
                smallestFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
            } else if (GameMode.screenSize[0] == 480) {
                smallestFont = new BitmapFont(Gdx.files.internal("gfx/font_480_800/janda_smallest.fnt"), Gdx.files.internal("gfx/font_480_800/janda_smallest.png"), false);
                smallestFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
            }
        }
        // The smallest font is still loaded and cached even when the language check returns the
        // default font in its place.
        return usesCustomLocale() ? getDefaultFont() : smallestFont;
    }

    public BitmapFont getUltraSmallFont() {
        if (ultraSmallFont == null) {
            if (GameMode.screenSize[0] == 320) {
                ultraSmallFont = new BitmapFont(Gdx.files.internal("gfx/font_320_480/janda_ultra_small.fnt"), Gdx.files.internal("gfx/font_320_480/janda_ultra_small.png"), false);
                ultraSmallFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
            } else if (GameMode.screenSize[0] == 480) {
                ultraSmallFont = new BitmapFont(Gdx.files.internal("gfx/font_480_800/janda_ultra_small.fnt"), Gdx.files.internal("gfx/font_480_800/janda_ultra_small.png"), false);
                ultraSmallFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
            }
        }
        // No language fallback here, so this font is used for every language.
        return ultraSmallFont;
    }

    public BitmapFont getContourFont() {
        if (contourFont == null) {
            if (GameMode.screenSize[0] == 320) {
                contourFont = new BitmapFont(Gdx.files.internal("gfx/font_320_480/janda_contur.fnt"), Gdx.files.internal("gfx/font_320_480/janda_contur.png"), false);
                contourFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
            } else if (GameMode.screenSize[0] == 480) {
                contourFont = new BitmapFont(Gdx.files.internal("gfx/font_480_800/janda_contur.fnt"), Gdx.files.internal("gfx/font_480_800/janda_contur.png"), false);
                contourFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
            }
        }
        // Like the ultra-small font, the contour font is returned for every language.
        return contourFont;
    }

    public BitmapFont getBoogalooFont() {
        if (boogalooFont == null) {
            if (GameMode.screenSize[0] == 320) {
                boogalooFont = new BitmapFont(Gdx.files.internal("gfx/font_320_480/boogaloo-25.fnt"), Gdx.files.internal("gfx/font_320_480/boogaloo-25.png"), false);
                boogalooFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
            } else if (GameMode.screenSize[0] == 480) {
                boogalooFont = new BitmapFont(Gdx.files.internal("gfx/font_480_800/boogaloo-25.fnt"), Gdx.files.internal("gfx/font_480_800/boogaloo-25.png"), false);
                boogalooFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
            }
        }
        // Boogaloo is swapped for the default font when another language is chosen, and is loaded
        // either way.
        return usesCustomLocale() ? getDefaultFont() : boogalooFont;
    }

    public BitmapFont getLuckyBrownFont() {
        if (luckyBrownFont == null) {
            if (GameMode.screenSize[0] == 320) {
                luckyBrownFont = new BitmapFont(Gdx.files.internal("gfx/font_320_480/lucky_small_brown.fnt"), Gdx.files.internal("gfx/font_320_480/lucky_small_brown.png"), false);
                luckyBrownFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
            } else if (GameMode.screenSize[0] == 480) {
                luckyBrownFont = new BitmapFont(Gdx.files.internal("gfx/font_480_800/lucky_small_brown.fnt"), Gdx.files.internal("gfx/font_480_800/lucky_small_brown.png"), false);
                luckyBrownFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
            }
        }
        // The brown font follows the same language rule as Boogaloo.
        return usesCustomLocale() ? getDefaultFont() : luckyBrownFont;
    }

    /**
     * The other getters fall back to this one, so it may first be loaded as a side effect of them.
     */
    public BitmapFont getDefaultFont() {
        if (defaultFont == null) {
            if (GameMode.screenSize[0] == 320) {
                defaultFont = new BitmapFont(Gdx.files.internal("gfx/font_320_480/default.fnt"), Gdx.files.internal("gfx/font_320_480/default.png"), false);
                defaultFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
            } else if (GameMode.screenSize[0] == 480) {
                defaultFont = new BitmapFont(Gdx.files.internal("gfx/font_480_800/default.fnt"), Gdx.files.internal("gfx/font_480_800/default.png"), false);
                defaultFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
            }
        }
        return defaultFont;
    }
}
