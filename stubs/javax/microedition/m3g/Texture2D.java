// Stand-in for the M3G (JSR-184) renderer: scene-graph bookkeeping only, it draws nothing.
package javax.microedition.m3g;

public class Texture2D extends Transformable {
    public Texture2D(Image2D image) {
        if (image == null) throw new NullPointerException();
    }
}
