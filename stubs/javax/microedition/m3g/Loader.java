// Stand-in for the M3G (JSR-184) renderer: scene-graph bookkeeping only, it draws nothing.
package javax.microedition.m3g;

import java.io.IOException;
import java.io.InputStream;

/**
 * The scene files are blank placeholders: the named resource must exist, and its root is a Group
 * whose find(userID) gives a Mesh with that ID, made on first ask.
 */
public class Loader {
    public static Object3D[] load(String name) throws IOException {
        InputStream in = Loader.class.getResourceAsStream(name);
        if (in == null) throw new IOException("no resource " + name);
        in.close();
        Group root = new Group() {
            public Object3D find(int userID) {
                Object3D found = super.find(userID);
                if (found == null) addChild((Node) (found = new Mesh(userID)));
                return found;
            }
        };
        return new Object3D[] { root };
    }
}
