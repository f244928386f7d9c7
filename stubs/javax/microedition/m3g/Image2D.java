// Stand-in for the M3G (JSR-184) renderer: scene-graph bookkeeping only, it draws nothing.
package javax.microedition.m3g;

public class Image2D extends Object3D {
    public static final int RGBA = 100;

    public Image2D(int format, Object image) {
        if (image == null) throw new NullPointerException();
    }
}
