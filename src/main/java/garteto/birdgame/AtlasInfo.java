package garteto.birdgame;

/**
 * Where an item pack's atlas lives: a folder bundled with the app, or one in the download cache.
 */
public class AtlasInfo {
    public String packId;
    public String folder;
    public boolean fromEmbed;
}
