import javax.microedition.m3g.Mesh;

/**
 * What every car in a race has: where it is, its car model and its progress on the racing line.
 */
public class Actor2 {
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
}
