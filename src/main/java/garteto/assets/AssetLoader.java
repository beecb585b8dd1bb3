package garteto.assets;

import com.badlogic.gdx.files.FileHandle;

/**
 * Reads one kind of asset from a file for GameScreen's asset cache.
 */
public interface AssetLoader {
    CachedAsset load(FileHandle file);
}
