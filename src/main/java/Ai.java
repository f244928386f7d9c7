/**
 * One actor's progress on the racing line, WorldScene.vertices: the point it drives to and the
 * laps it has done. A lap is counted each time the actor reaches point 0.
 */
public final class Ai {
    /** The point driven to; -1 until the first step places the actor on the line. */
    public int next = -1;
    public int laps;

    /**
     * Moves the actor distance units along the line, turns it toward the point ahead and sets
     * its segment.
     */
    public final void step(Actor actor, float distance) {
        float[][] line = WorldScene.vertices;
        Vector3 p = actor.position;
        if (this.next < 0) this.next = (nearest(line, p) + 1) % line.length;
        float dx = 0.0F;
        float dz = 0.0F;
        while (distance > 0.0F) {
            float[] target = line[this.next];
            dx = target[0] - p.x;
            float dy = target[1] - p.y;
            dz = target[2] - p.z;
            float d = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (d > distance) {
                p.x += dx * distance / d;
                p.y += dy * distance / d;
                p.z += dz * distance / d;
                break;
            }
            p.x = target[0];
            p.y = target[1];
            p.z = target[2];
            distance -= d;
            if (this.next == 0) this.laps++;
            this.next = (this.next + 1) % line.length;
        }
        if (dx != 0.0F || dz != 0.0F) actor.rotation = heading(-dx, -dz);
        int passed = (this.next + line.length - 1) % line.length;
        actor.trackIndex = passed * Stage.getInstance().meshCount / line.length;
    }

    /** How far the actor has come: laps and points passed, plus the share of the current leg. */
    public final float progress(Actor actor) {
        float[][] line = WorldScene.vertices;
        int target = this.next == 0 ? line.length : this.next;
        float[] from = line[target - 1];
        float[] to = line[this.next];
        float leg = distance(from, new Vector3(to[0], to[1], to[2]));
        return this.laps * line.length + target - distance(to, actor.position) / leg;
    }

    /**
     * The angle in degrees about y that turns M3G's forward, -z, to face the move (-x, -z); CLDC
     * has no atan2, so atan is approximated within a third of a degree.
     */
    static float heading(float x, float z) {
        float ax = Math.abs(x);
        float az = Math.abs(z);
        float t = Math.min(ax, az) / Math.max(ax, az);
        float angle = t * (45.0F + 15.64F * (1.0F - t));
        if (ax > az) angle = 90.0F - angle;
        if (z < 0.0F) angle = 180.0F - angle;
        return x < 0.0F ? -angle : angle;
    }

    private static int nearest(float[][] line, Vector3 p) {
        int best = 0;
        for (int i = 1; i < line.length; i++)
            if (distance(line[i], p) < distance(line[best], p)) best = i;
        return best;
    }

    private static float distance(float[] point, Vector3 p) {
        float dx = point[0] - p.x;
        float dy = point[1] - p.y;
        float dz = point[2] - p.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
