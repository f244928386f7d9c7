// Stand-in for the M3G (JSR-184) renderer: scene-graph bookkeeping only, it draws nothing.
package javax.microedition.m3g;

public class Graphics3D {
    private static Graphics3D instance;
    private Object target;
    private Camera camera;

    public static Graphics3D getInstance() {
        if (instance == null) instance = new Graphics3D();
        return instance;
    }

    public void bindTarget(Object target) {
        if (target == null) throw new NullPointerException();
        if (this.target != null) throw new IllegalStateException("target already bound");
        this.target = target;
    }

    public void releaseTarget() {
        target = null;
    }

    /**
     * This stub ignores its arguments, unlike M3G, which stores the viewport and throws for a
     * width or height that is not positive.
     */
    public void setViewport(int x, int y, int width, int height) {
    }

    public void clear(Background background) {
        checkTarget();
    }

    public void setCamera(Camera camera, Transform transform) {
        this.camera = camera;
    }

    public void render(World world) {
        checkTarget();
        if (world.getActiveCamera() == null) throw new IllegalStateException("no active camera");
    }

    public void render(Node node, Transform transform) {
        checkTarget();
        if (node == null) throw new NullPointerException();
        if (camera == null) throw new IllegalStateException("no camera");
    }

    private void checkTarget() {
        if (target == null) throw new IllegalStateException("no target bound");
    }
}
