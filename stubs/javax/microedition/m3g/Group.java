// Stand-in for the M3G (JSR-184) renderer: scene-graph bookkeeping only, it draws nothing.
package javax.microedition.m3g;

import java.util.Vector;

public class Group extends Node {
    private final Vector children = new Vector();

    /** A node keeps one parent: one that still has a parent, or none, is refused. */
    public void addChild(Node child) {
        if (child == null) throw new NullPointerException();
        if (child.parent != null || child == this) throw new IllegalArgumentException();
        child.parent = this;
        children.addElement(child);
    }

    public void removeChild(Node child) {
        if (child != null && children.removeElement(child)) child.parent = null;
    }

    public Node getChild(int index) {
        return (Node) children.elementAt(index);
    }

    public Object3D find(int userID) {
        if (getUserID() == userID) return this;
        for (int i = 0; i < children.size(); i++) {
            Object3D found = getChild(i).find(userID);
            if (found != null) return found;
        }
        return null;
    }
}
