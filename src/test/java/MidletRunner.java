import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.Statement;
import org.microemu.Injected;
import org.microemu.app.Headless;
import org.microemu.app.classloader.MIDletClassLoader;
import org.microemu.app.classloader.MIDletClassLoaderConfig;
import org.microemu.app.util.MIDletResourceLoader;
import org.microemu.app.util.MIDletThread;

/**
 * Runs a test class inside MicroEmulator: the MIDlet is started headless once, as the README
 * starts it, and the test class with the game's classes is loaded through a MIDletClassLoader of
 * its own, so the game's resource reads work as on a phone and its state is the tests' alone.
 * MicroEmulator's rewriting drops annotations, so the tests are found on the class as compiled and
 * run, after its setUpGame(), on the loaded one.
 */
public class MidletRunner extends BlockJUnit4ClassRunner {
    /** The class loader of the MIDlet started headless. */
    static ClassLoader started;
    private static MIDletClassLoader loader;
    private final Class<?> loaded;

    public MidletRunner(Class<?> test) throws Exception {
        super(test);
        this.loaded = load(test);
    }

    static synchronized void start() throws Exception {
        if (started == null) {
            Headless.main(new String[] { "Game_TST_2P" });
            started = MIDletResourceLoader.classLoader;
            // the started MIDlet's display, for the tests' vibration
            System.getProperties().put("game.display", started.loadClass("Game_TST_2P").getField("display").get(null));
        }
    }

    private static synchronized Class<?> load(Class<?> test) throws Exception {
        start();
        if (loader == null) {
            loader = new MIDletClassLoader(MidletRunner.class.getClassLoader());
            // the game's and tests' classes first, the rest from the tests' class path
            MIDletClassLoaderConfig config = new MIDletClassLoaderConfig();
            config.setDelegationType("delegating");
            loader.configure(config, true);
            loader.addURL(new File("target/classes").toURI().toURL());
            loader.addURL(new File("target/test-classes").toURI().toURL());
            loader.disableClassPreporcessing(Injected.class);
            loader.disableClassPreporcessing(MIDletThread.class);
        }
        MIDletResourceLoader.classLoader = loader;
        return loader.loadClass(test.getName());
    }

    protected Object createTest() throws Exception {
        return this.loaded.newInstance();
    }

    protected Statement methodInvoker(final FrameworkMethod method, final Object test) {
        return new Statement() {
            public void evaluate() throws Throwable {
                try {
                    loaded.getMethod("setUpGame").invoke(test);
                    loaded.getMethod(method.getName()).invoke(test);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        };
    }
}
