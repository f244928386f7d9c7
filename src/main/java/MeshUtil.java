import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;

/**
 * Helpers for the M3G scenes: loading, marking and detaching meshes, the car models and the track
 * previews.
 */
public final class MeshUtil {
    /** The scope bit of track meshes, the ones a pick for the road looks at. */
    public static final int TRACK_SCOPE = 1;
    private static MeshUtil instance;
    /** Car models 0-5 and, at 6, the overlay drawn on every opponent; loaded from cars.m3g. */
    private final Mesh[] actorMeshes = new Mesh[7];
    private final Mesh[] previews = new Mesh[7];

    private MeshUtil() {}

    public static MeshUtil getInstance() {
        if (instance == null) instance = new MeshUtil();
        return instance;
    }

    /** The root of a loaded file is the first object Loader gives. */
    public static Object3D getRoot(Object3D[] objects) {
        return objects[0];
    }

    public static Image2D loadImage(String name) throws IOException {
        return new Image2D(Image2D.RGBA, Image.createImage(name));
    }

    public static void setTransparent(Mesh mesh, boolean transparent) {
        CompositingMode mode = new CompositingMode();
        mode.setBlending(transparent ? CompositingMode.ALPHA : CompositingMode.REPLACE);
        mesh.getAppearance(0).setCompositingMode(mode);
    }

    public static void setTrack(Mesh mesh, boolean track) {
        mesh.setScope(track ? TRACK_SCOPE : ~TRACK_SCOPE);
    }

    public static void detach(Node node) {
        if (node.getParent() instanceof Group) ((Group) node.getParent()).removeChild(node);
    }

    /** Drops the reserved car models. */
    public static void cleanup() {
        for (int i = 0; i < getInstance().actorMeshes.length; i++)
            getInstance().actorMeshes[i] = null;
    }

    public final void reserve(int n) {
        try {
            if (this.actorMeshes[n] == null)
                this.actorMeshes[n] = (Mesh) getRoot(Loader.load("/cars.m3g")).find(n + 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final Mesh getActorMesh(int n) {
        return this.actorMeshes[n];
    }

    /** The preview of track n: the first track segment of that level's own scene. */
    public final Mesh getMesh(int n) {
        try {
            if (this.previews[n] == null)
                this.previews[n] = (Mesh) getRoot(Loader.load(Strings.levelPaths[n] + "track.m3g")).find(Strings.meshIds[n][0][0]);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return this.previews[n];
    }
}
