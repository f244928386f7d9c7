import java.io.File;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.microemu.Injected;
import org.microemu.app.Headless;
import org.microemu.app.classloader.MIDletClassLoader;
import org.microemu.app.util.MIDletResourceLoader;

/**
 * Runs a test class inside MicroEmulator: the MIDlet is started headless once, as the README
 * starts it, and the test class with the game's classes is loaded through a MIDletClassLoader of
 * its own, so the game's resource reads work as on a phone and its state is the test's alone.
 */
public class MidletRunner extends BlockJUnit4ClassRunner {
    /** The class loader of the MIDlet started headless. */
    static ClassLoader started;
    private static MIDletClassLoader loader;

    public MidletRunner(Class<?> test) throws Exception {
        super(load(test));
    }

    static synchronized void start() {
        if (started == null) {
            Headless.main(new String[] { "Game_TST_2P" });
            started = MIDletResourceLoader.classLoader;
        }
    }

    private static synchronized Class<?> load(Class<?> test) throws Exception {
        start();
        if (loader == null) {
            loader = new MIDletClassLoader(MidletRunner.class.getClassLoader());
            loader.addURL(new File("target/classes").toURI().toURL());
            loader.addURL(new File("target/test-classes").toURI().toURL());
            loader.disableClassPreporcessing(Injected.class);
            // the rewriting drops annotations, which JUnit reads
            loader.disableClassPreporcessing("GameTest");
        }
        loader.disableClassPreporcessing(test.getName());
        MIDletResourceLoader.classLoader = loader;
        return loader.loadClass(test.getName());
    }
}
