/*
 * Starts the MIDlet headless once through MidletRunner and checks it from outside:
 * GameState.session must be the current display, in the main menu state 1, and the menu music
 * player must reach STARTED.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {
    @Test
    public void theMidletShowsTheMainMenuWithItsMusic() throws Exception {
        MidletRunner.start();
        ClassLoader game = MidletRunner.started;
        Class<?> gameState = game.loadClass("GameState");
        // Classes come from the started MIDlet's loader, and each poll waits up to 5 seconds (50
        // times 100 ms).
        for (int i = 0; i < 50 && MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent() == null; i++) Thread.sleep(100);
        Object instance = gameState.getField("session").get(null);
        assertSame(instance, MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent());
        assertEquals(1, gameState.getField("state").getInt(instance));

        Object music = game.loadClass("MusicManager").getMethod("getInstance").invoke(null);
        Field menuPlayer = music.getClass().getDeclaredField("menuPlayer");
        menuPlayer.setAccessible(true);
        for (int i = 0; i < 50 && ((Player) menuPlayer.get(music)).getState() != Player.STARTED; i++) Thread.sleep(100);
        assertEquals(Player.STARTED, ((Player) menuPlayer.get(music)).getState());
    }
}
