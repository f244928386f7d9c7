import javax.microedition.m3g.Transform;

final class Actor extends Actor2 {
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
        super.init();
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
