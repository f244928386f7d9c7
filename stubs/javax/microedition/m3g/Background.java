// Stand-in for the M3G (JSR-184) renderer: scene-graph bookkeeping only, it draws nothing.
package javax.microedition.m3g;

public class Background extends Object3D {
    private boolean colorClear = true;

    public void setColorClearEnable(boolean enable) {
        colorClear = enable;
    }
}
