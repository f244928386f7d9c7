import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {
    @Test
    public void startShowsTheMainMenu() throws Exception {
        MidletRunner.start();
        Class<?> gameState = MidletRunner.started.loadClass("GameState");
        Object instance = gameState.getField("instance").get(null);
        Thread.sleep(500);
        assertSame(instance, MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent());
        assertEquals(1, gameState.getField("state").getInt(instance));
        Object music = MidletRunner.started.loadClass("MusicManager").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field f = music.getClass().getDeclaredField("menuPlayer");
        f.setAccessible(true);
        System.out.println("menu player state " + ((javax.microedition.media.Player) f.get(music)).getState());
    }
}
