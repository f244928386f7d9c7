/*
 * Holds the singleton scene of the current level: its M3G World, three parallel mesh arrays
 * indexed by track segment, a start position and collision data. load builds all of it from
 * per-level tables in Strings and the level's .m3g and collision files, and clearMeshes drops it
 * again before another level is loaded. After loading, only segments 0 and 1 are pickable.
 * resetLayers restores that picking state and the layer counters, and indexOf maps a picked track
 * mesh back to its segment index.
 */
import java.io.InputStream;

import javax.microedition.m3g.Background;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.World;

public final class Stage {
    public World world;
    public Mesh[] trackMeshes;
    public Mesh[] opaqueMeshes;
    public Mesh[] transparentMeshes;
    /**
     * Indexed as [group][list 0 or 1][entry][component 0 to 2], filled by loadCollision.
     */
    public short[][][][] collisionData;
    public byte levelIndex;
    public int meshCount;
    public Vector3 startPosition;
    public int layerTrack;
    public int layerOpaque;
    public int layerTransparent;
    public int layerCollision;
    Background background;
    private static Stage instance;

    public static Stage getInstance() {
        if (instance == null) instance = new Stage();
        return instance;
    }

    /**
     * Entries are nulled before the arrays themselves. The camera is passed to MeshUtil.detach
     * because load adds that same camera to each new World it creates.
     */
    public final void clearMeshes() {
        if (this.trackMeshes != null)
            for (int i = 0; i < this.trackMeshes.length; i++)
                this.trackMeshes[i] = null;
        if (this.opaqueMeshes != null)
            for (int i = 0; i < this.opaqueMeshes.length; i++)
                this.opaqueMeshes[i] = null;
        if (this.transparentMeshes != null)
            for (int i = 0; i < this.transparentMeshes.length; i++)
                this.transparentMeshes[i] = null;
        if (WorldScene.getInstance().camera != null) {
            MeshUtil.cleanup();
            MeshUtil.detach(WorldScene.getInstance().camera);
        }
        this.background = null;
        this.world = null;
        this.trackMeshes = null;
        this.opaqueMeshes = null;
        this.transparentMeshes = null;
        this.collisionData = null;
        this.startPosition = null;
    }

    /**
     * Everything runs in one try block, so any failure is printed and leaves the stage partly
     * built. The collision file is read before the segment loop, so an error there leaves every
     * mesh slot null. The closing enableRendering calls index segments 0, 1 and 2, so a level
     * needs at least three segments.
     */
    public final void load(int i) {
        try {
            this.world = new World();
            this.world.addChild(WorldScene.getInstance().camera);
            this.world.setActiveCamera(WorldScene.getInstance().camera);
            this.background = new Background();
            // Colour clearing is off, so the background does not wipe the colour buffer before the
            // world is drawn.
            this.background.setColorClearEnable(false);
            this.world.setBackground(this.background);
            this.levelIndex = (byte) i;
            this.meshCount = Strings.meshCounts[i];
            this.trackMeshes = new Mesh[this.meshCount];
            this.opaqueMeshes = new Mesh[this.meshCount];
            this.transparentMeshes = new Mesh[this.meshCount];
            // Each file is loaded and reduced by MeshUtil.getRoot to one object, whose find looks
            // up segment meshes by the user IDs in Strings.meshIds[level][0, 1 or 2][segment].
            Object3D trackObj = MeshUtil.getRoot(Loader.load(Strings.levelPaths[this.levelIndex] + "track.m3g"));
            Object3D opaqueObj = MeshUtil.getRoot(Loader.load(Strings.levelPaths[this.levelIndex] + "opaque.m3g"));
            Object3D transObj = MeshUtil.getRoot(Loader.load(Strings.levelPaths[this.levelIndex] + "transparent.m3g"));
            Image2D texImg = MeshUtil.loadImage(Strings.textureNames[this.levelIndex]);
            // One Texture2D is shared by every transparent mesh of the level.
            Texture2D texture = new Texture2D(texImg);
            loadCollision(Strings.levelPaths[this.levelIndex] + "collision.bdr");
            for (int i2 = 0; i2 < this.meshCount; i2++) {
                // track segment: pickable, its first segment gives the start position
                this.trackMeshes[i2] = (Mesh) trackObj.find(Strings.meshIds[this.levelIndex][0][i2]);
                MeshUtil.detach(this.trackMeshes[i2]);
                this.trackMeshes[i2].setPickingEnable(true);
                this.trackMeshes[i2].setRenderingEnable(true);
                MeshUtil.setTransparent(this.trackMeshes[i2], false);
                this.world.addChild(this.trackMeshes[i2]);
                // The start position is the translation of segment 0's track mesh; the fourth slot
                // of the array is not used.
                if (i2 == 0) {
                    this.startPosition = new Vector3();
                    float[] translation = new float[4];
                    this.trackMeshes[0].getTranslation(translation);
                    this.startPosition.x = translation[0];
                    this.startPosition.y = translation[1];
                    this.startPosition.z = translation[2];
                }
                MeshUtil.setTrack(this.trackMeshes[i2], true);

                // opaque scenery for the segment
                this.opaqueMeshes[i2] = (Mesh) opaqueObj.find(Strings.meshIds[this.levelIndex][1][i2]);
                MeshUtil.detach(this.opaqueMeshes[i2]);
                this.opaqueMeshes[i2].setPickingEnable(false);
                this.opaqueMeshes[i2].setRenderingEnable(true);
                this.world.addChild(this.opaqueMeshes[i2]);
                MeshUtil.setTransparent(this.opaqueMeshes[i2], false);
                MeshUtil.setTrack(this.opaqueMeshes[i2], false);

                // transparent scenery for the segment, textured with the level texture
                this.transparentMeshes[i2] = (Mesh) transObj.find(Strings.meshIds[this.levelIndex][2][i2]);
                MeshUtil.detach(this.transparentMeshes[i2]);
                this.transparentMeshes[i2].setPickingEnable(false);
                this.transparentMeshes[i2].setRenderingEnable(true);
                this.world.addChild(this.transparentMeshes[i2]);
                this.transparentMeshes[i2].getAppearance(0).setTexture(0, texture);
                MeshUtil.setTransparent(this.transparentMeshes[i2], true);
                MeshUtil.setTrack(this.transparentMeshes[i2], false);
            }
            enableRendering(0);
            enableRendering(1);
            enableRendering(2);
            enableRendering(this.meshCount - 1);
            // Picking is then narrowed to segments 0 and 1, although the loop enabled it on every
            // track mesh.
            disablePicking();
            enablePicking(0);
            enablePicking(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void resetLayers() {
        this.layerTrack = 0;
        this.layerOpaque = 1;
        this.layerTransparent = 2;
        this.layerCollision = 3;
        disablePicking();
        enablePicking(0);
        enablePicking(1);
    }

    /**
     * Linear search by reference over the track meshes; returns -1 when the mesh is not a track
     * segment of this level.
     */
    public final int indexOf(Mesh mesh) {
        for (int i = 0; i < this.meshCount; i++)
            if (this.trackMeshes[i] == mesh) return i;
        return -1;
    }

    /**
     * No bounds check: i must be below meshCount.
     */
    public final void enablePicking(int i) {
        this.trackMeshes[i].setPickingEnable(true);
    }

    public final void disablePicking() {
        for (int i = 0; i < this.meshCount; i++)
            this.trackMeshes[i].setPickingEnable(false);
    }

    /**
     * Null checks guard only the scenery meshes; the track mesh at i must exist.
     */
    private void enableRendering(int i) {
        this.trackMeshes[i].setRenderingEnable(true);
        if (this.opaqueMeshes[i] != null)
            this.opaqueMeshes[i].setRenderingEnable(true);
        if (this.transparentMeshes[i] != null)
            this.transparentMeshes[i].setRenderingEnable(true);
    }

    // Reads, per group, two lists of short triples.
    private void loadCollision(String fileName) {
        // Values are read in order with Clock.readShort: the group count first, then for each
        // group a count before each list. For example, a group with counts 2 and 0 takes 1 + 6 + 1
        // = 8 shorts. Exceptions from reading reach load's catch; one from close is ignored.
        InputStream inputStream;
        short groups = Clock.readShort(inputStream = fileName.getClass().getResourceAsStream(fileName));
        this.collisionData = new short[groups][][][];
        for (int i2 = 0; i2 < groups; i2++) {
            this.collisionData[i2] = new short[2][][];
            short triCount0 = Clock.readShort(inputStream);
            this.collisionData[i2][0] = new short[triCount0][3];
            for (int i3 = 0; i3 < triCount0; i3++) {
                this.collisionData[i2][0][i3][0] = Clock.readShort(inputStream);
                this.collisionData[i2][0][i3][1] = Clock.readShort(inputStream);
                this.collisionData[i2][0][i3][2] = Clock.readShort(inputStream);
            }
            short triCount1 = Clock.readShort(inputStream);
            this.collisionData[i2][1] = new short[triCount1][3];
            for (int i3 = 0; i3 < triCount1; i3++) {
                this.collisionData[i2][1][i3][0] = Clock.readShort(inputStream);
                this.collisionData[i2][1][i3][1] = Clock.readShort(inputStream);
                this.collisionData[i2][1][i3][2] = Clock.readShort(inputStream);
            }
        }
        try {
            inputStream.close();
        } catch (Exception exception) {
        }
    }

    private Stage() {}
}
