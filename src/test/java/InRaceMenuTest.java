/*
 * Drives the pause menu, restart, quit, music and vibration through GameTest's simulated frames
 * and key presses. It reads MusicManager's private players and vibration time by reflection. Each
 * test begins from the main menu as setUpGame leaves it, loads a level with startRace, and, for
 * checks made during play, runs out the intro with play. started waits real time before counting
 * running players, so a looping player that starts again by itself is still caught.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.Test;

public class InRaceMenuTest extends GameTest {
    static MusicManager music = MusicManager.getInstance();

    @Test
    public void theMenuOpensOnlyInPlayStopsTheMusicAndContinueResumesIt() throws Exception {
        startRace(1, 1);
        // During the intro, in phase 0, the right soft key does not open the menu.
        frame(RIGHT_SOFT);
        assertFalse(game.menuOpen);
        play();
        // Level 1 plays player02, as the table in menusLoadingAndEachLevelPlayTheirMusic also
        // expects.
        assertSame(field("player02"), music.activePlayer);
        frame(RIGHT_SOFT);
        assertTrue(game.menuOpen);
        assertEquals(0, started());
        frame(FIRE);
        assertFalse(game.menuOpen);
        assertTrue(playing(music.activePlayer));
    }

    @Test
    public void restartAfterYesGivesAFreshRaceAndNoKeepsIt() {
        startRace(0, 0);
        play();
        // Holding UP for 30 frames takes power to the cap of 27. Setting energy to 300 lets FIRE
        // start the boost that the restart must clear.
        gs.keyPressed(UP);
        frames(30);
        gs.keyReleased(UP);
        game.energy = 300;
        frame(FIRE);
        Actor car = GameCore.getPlayer();
        frame(RIGHT_SOFT);
        float x = car.position.x;
        // DOWN moves to Restart and FIRE asks for confirmation. The second FIRE answers with the
        // preselected No, so the car has not moved.
        frame(DOWN);
        frame(FIRE);
        frame(FIRE);
        assertTrue(game.menuOpen);
        assertEquals(1, game.phase);
        assertEquals(x, car.position.x, 0.0F);

        frame(FIRE);
        // LEFT moves the answer to Yes before FIRE confirms the restart.
        frame(LEFT);
        frame(FIRE);
        assertFalse(game.menuOpen);
        assertEquals(0, game.phase);
        assertEquals(0.0F, car.position.x, 0.0F);
        assertEquals(0.0F, car.power, 0.0F);
        assertFalse(GameCore.isActive(8));
        // Opponent 2 is back at its start x of 260 for level 0.
        assertEquals(260.0F, WorldScene.getInstance().sprites[2].position.x, 0.0F);
    }

    @Test
    public void musicAndVibrationToggleAndHelpReturnsToTheMenu() throws Exception {
        startRace(1, 0);
        play();
        frame(RIGHT_SOFT);
        // Two DOWN presses reach Music. FIRE and LEFT each toggle it, and the FIRE at 948 turns it
        // off again, so closing the menu at the end leaves every player stopped.
        frame(DOWN);
        frame(DOWN);
        frame(FIRE);
        assertFalse(music.enabled);
        assertEquals(0, started());
        frame(LEFT);
        assertTrue(music.enabled);
        assertTrue(playing(music.activePlayer));
        frame(FIRE);

        frame(DOWN);
        frame(FIRE);
        assertFalse(music.vibrationEnabled);
        // Moving the clock 1000 ms puts the next vibration outside the 500 ms gap, so turning
        // vibration on records the current time.
        Clock.now += 1000L;
        frame(FIRE);
        assertTrue(music.vibrationEnabled);
        assertEquals(Clock.now, lastVibrateTime());

        frame(DOWN);
        frame(FIRE);
        assertTrue(game.helpOpen);
        frame(FIRE);
        assertFalse(game.helpOpen);
        assertTrue(game.menuOpen);

        frame(RIGHT_SOFT);
        assertFalse(game.menuOpen);
        assertFalse(playing(music.activePlayer));
    }

    @Test
    public void quitAfterYesSavesAndLeavesForTheMainMenu() throws Exception {
        startRace(1, 0);
        play();
        PlayerData.getInstance().difficulty = 2;
        frame(RIGHT_SOFT);
        // UP from Continue wraps to Quit. RIGHT, like LEFT in the restart test, switches the
        // answer to Yes.
        frame(UP);
        frame(FIRE);
        frame(RIGHT);
        frame(FIRE);
        assertEquals(1, gs.state);
        assertNull(Stage.getInstance().world);
        // Resetting the difficulty before load proves that it comes back as 2 from the record that
        // quit saved.
        PlayerData.getInstance().difficulty = 1;
        PlayerData.getInstance().load();
        assertEquals(2, PlayerData.getInstance().difficulty);
        // One more frame lets the main menu start menuPlayer.
        frames(1);
        assertSame(field("menuPlayer"), music.activePlayer);
        assertEquals(1, started());
        assertTrue(playing(music.activePlayer));
    }

    @Test
    public void menusLoadingAndEachLevelPlayTheirMusic() {
        frames(1);
        assertSame(field("menuPlayer"), music.activePlayer);
        String[] tracks = { "player01", "player02", "player01", "player03", "player02", "player03", "player01" };
        for (int level = 0; level < 7; level++) {
            gs.state = 1;
            frames(1);
            menu.selectedSlot = (short) level;
            gs.state = 31;
            // Five frames run loading steps 31-35 with the menu music still playing. The sixth,
            // step 36, stops the players, and the level's track is running when that frame ends.
            frames(5);
            assertTrue(playing(music.activePlayer));
            assertSame(field("menuPlayer"), music.activePlayer);
            frames(1);
            assertSame(field(tracks[level]), music.activePlayer);
            assertTrue(playing(music.activePlayer));
        }
    }

    @Test
    public void vibrationNeedsItsFlagAndHalfASecondBetween() throws Exception {
        // With vibration off, vibrate records nothing. Once on, a call 500 ms after the last one
        // is still refused, and a call 1 ms later is recorded.
        music.vibrationEnabled = false;
        Clock.now += 1000L;
        long before = lastVibrateTime();
        music.vibrate();
        assertEquals(before, lastVibrateTime());
        music.vibrationEnabled = true;
        music.vibrate();
        assertEquals(Clock.now, lastVibrateTime());
        Clock.now += 500L;
        music.vibrate();
        assertEquals(Clock.now - 500L, lastVibrateTime());
        Clock.now += 1L;
        music.vibrate();
        assertEquals(Clock.now, lastVibrateTime());
    }

    /** Lets real time pass, in which a looping player may start again on its own, then counts the started ones. */
    private static int started() throws InterruptedException {
        // 300 ms of real time gives a looping player the chance to start again before the count.
        Thread.sleep(300L);
        int count = 0;
        for (String name : new String[] { "player01", "player02", "player03", "menuPlayer" }) {
            if (playing((Player) field(name))) count++;
        }
        return count;
    }

    private static boolean playing(Player player) {
        return player.getState() == Player.STARTED;
    }

    private static Object field(String name) {
        try {
            Field field = MusicManager.class.getDeclaredField(name);
            // The players and lastVibrateTime are private, so access is forced open.
            field.setAccessible(true);
            return field.get(music);
        } catch (Exception e) {
            // Wrapping the exception keeps the helpers free of checked exceptions.
            throw new RuntimeException(e);
        }
    }

    private static long lastVibrateTime() {
        return ((Long) field("lastVibrateTime")).longValue();
    }
}
