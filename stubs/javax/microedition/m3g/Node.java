// Stand-in for the M3G (JSR-184) renderer: scene-graph bookkeeping only, it draws nothing.
package javax.microedition.m3g;

/**
 * The rendering flag is only stored here, while in M3G turning it off hides the node and its
 * subtree.
 */
public abstract class Node extends Transformable {
    Node parent;
    private boolean picking = true;
    private boolean rendering = true;
    private int scope = -1;

    public Node getParent() {
        return parent;
    }

    public void setPickingEnable(boolean enable) {
        picking = enable;
    }

    public boolean isPickingEnabled() {
        return picking;
    }

    public void setRenderingEnable(boolean enable) {
        rendering = enable;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public int getScope() {
        return scope;
    }
}
