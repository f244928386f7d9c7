/**
 * The running timed effects, by ID; 8 is the boost.
 */
public final class EffectManager {
    /**
     * Holds one end time per effect ID, from 0 to 15, as a Clock.now time in ms.
     */
    private static EffectManager instance;
    private final long[] endTimes = new long[16];

    private EffectManager() {}

    public static EffectManager getInstance() {
        if (instance == null) instance = new EffectManager();
        return instance;
    }

    public final void start(int effect, long duration) {
        // A second start on a running effect sets a new end from now and does not add to the time
        // left.
        this.endTimes[effect] = Clock.now + duration;
    }

    public final boolean isActive(int effect) {
        return Clock.now < this.endTimes[effect];
    }

    /** Ends every running effect. */
    public final void clear() {
        // Setting an end time of 0 makes isActive false for every frame clock after time 0.
        for (int i = 0; i < this.endTimes.length; i++)
            this.endTimes[i] = 0L;
    }
}
