// Stand-in for the M3G (JSR-184) renderer: scene-graph bookkeeping only, it draws nothing.
package javax.microedition.m3g;

public class Appearance extends Object3D {
    private Texture2D texture;
    private CompositingMode compositingMode;

    public void setTexture(int index, Texture2D texture) {
        this.texture = texture;
    }

    public void setCompositingMode(CompositingMode compositingMode) {
        this.compositingMode = compositingMode;
    }

    public CompositingMode getCompositingMode() {
        return compositingMode;
    }
}
