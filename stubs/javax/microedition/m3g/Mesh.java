// Stand-in for the M3G (JSR-184) renderer: scene-graph bookkeeping only, it draws nothing.
package javax.microedition.m3g;

public class Mesh extends Node {
    private final Appearance appearance = new Appearance();

    /** Made by the stand-in's Loader alone, for a user ID asked of a loaded root. */
    Mesh(int userID) {
        setUserID(userID);
    }

    public Appearance getAppearance(int index) {
        return appearance;
    }
}
