import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Transform;

/**
 * What every car in a race has: where it is, its car model and its progress on the racing line.
 */
final class Actor {
    public Vector3 position;
    /** The heading, in degrees about the y axis. */
    public float rotation;
    /** The track segment the actor is on. */
    public int trackIndex;
    public Ai ai;
    public Mesh sprite;
    public Mesh mesh;
    /** The car model: 0-5, see MeshUtil.reserve. */
    public int slot;
    /** The speed in units a frame; the HUD shows it times ten. */
    public float power;
    /** True while the actor moves on one of the level's valid segments. */
    public boolean extraTimer;
    public int count;
    int limit;
    public int scoreB;
    public boolean active;
    public boolean finished;
    long startTime;
    int phase;
    long lastTime;
    long accumulatedTime;
    public int scoreA;
    byte kind;
    Transform pivotTransform;
    Vector3 direction;
    Transform offsetTransform;
    float speed;

    public Actor(Vector3 trackHead, byte kind) {
        init();
        this.position = new Vector3(trackHead);
        this.rotation = 0.0F;
        this.speed = 10.0F;
        this.limit = 12;
        this.trackIndex = 0;
        this.ai = new Ai();
        this.pivotTransform = new Transform();
        this.offsetTransform = new Transform();
        this.direction = new Vector3();
        this.scoreB = 0;
        this.scoreA = 0;
        this.kind = kind;
        this.accumulatedTime = 0L;
    }

    public final void init() {
        this.trackIndex = 0;
        this.power = 0.0F;
        this.extraTimer = false;
    }

    public final void setSlot(int slot) {
        this.slot = slot;
    }

    /**
     * The player's restart: back at the level's start, standing, with a new racing line progress.
     */
    public final void clear() {
        init();
        this.position = new Vector3(Stage.getInstance().startPosition);
        this.rotation = 0.0F;
        this.ai = new Ai();
    }

    /**
     * Unlike the constructor, this also sets startTime, phase and finished. It reuses the existing
     * Transform objects by resetting them to identity instead of allocating new ones.
     */
    public final void reset(Vector3 trackHead) {
        this.position = new Vector3(trackHead);
        this.rotation = 0.0F;
        this.speed = 10.0F;
        this.limit = 12;
        this.trackIndex = 0;
        this.scoreB = 0;
        this.ai = new Ai();
        this.pivotTransform.setIdentity();
        this.offsetTransform.setIdentity();
        this.direction = new Vector3();
        this.scoreA = 0;
        this.startTime = Clock.now;
        this.phase = 0;
        this.accumulatedTime = 0L;
        this.finished = false;
    }

    /**
     * True only if the current segment appears in the valid-segment list of the level currently
     * loaded in Stage.
     */
    public final boolean isTrackValid() {
        for (int i = 0; i < Strings.validSegments[Stage.getInstance().levelIndex].length; i++)
            if (Strings.validSegments[Stage.getInstance().levelIndex][i] == this.trackIndex)
                return true;
        return false;
    }
}
