package garteto.birdgame;

/**
 * When the player last took a friend's basket reward (seconds since the epoch).
 */
public class TimedReward {
    public final String ownerId;
    public long timestamp;

    public TimedReward(String ownerId, long timestamp) {
        this.ownerId = ownerId;
        this.timestamp = timestamp;
    }
}
