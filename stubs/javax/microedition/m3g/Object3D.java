// Stand-in for the M3G (JSR-184) renderer: scene-graph bookkeeping only, it draws nothing.
package javax.microedition.m3g;

public abstract class Object3D {
    private int userID;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    /** This object when the ID is its own, else the first match below it. */
    public Object3D find(int userID) {
        return this.userID == userID ? this : null;
    }
}
