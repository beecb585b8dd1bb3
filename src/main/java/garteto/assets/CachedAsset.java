package garteto.assets;

/**
 * An asset GameScreen keeps in its cache by path, once loaded by an AssetLoader.
 */
public interface CachedAsset {
}
