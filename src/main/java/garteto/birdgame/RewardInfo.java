package garteto.birdgame;

/**
 * When the player last took a reward from a friend's cage (seconds since the epoch).
 */
public class RewardInfo {
    public final String ownerId;
    public long lastTime;

    public RewardInfo(String ownerId, long lastTime) {
        this.ownerId = ownerId;
        this.lastTime = lastTime;
    }
}
