/*
 * Drives the menu screens with one key per frame: main menu 1, options 2, track selection 3, help
 * 4 and credits 5, with a chosen unlocked track moving on to the loading state 31. Leaving some
 * screens sets waitTicks before the state changes, and difficulty and unlocked tracks round-trip
 * through the record store.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class MenuTest extends GameTest {
    @Test
    public void mainMenuWrapsAndOpensEachScreen() {
        menu.menuIndex = 0;
        frame(UP);
        assertEquals(5, menu.menuIndex);
        menu.creditsOffset = 0;
        // FIRE on entry 5 opens the credits and resets creditsOffset to 178, where the credits
        // test starts counting down.
        frame(FIRE);
        assertEquals(5, gs.state);
        assertEquals(178, menu.creditsOffset);

        gs.state = 1;
        frame(UP);
        menu.scrollOffset = 3;
        // From entry 4, LEFT_SOFT acts as select: it opens help and resets the scroll.
        frame(LEFT_SOFT);
        assertEquals(4, gs.state);
        assertEquals(0, menu.scrollOffset);

        gs.state = 1;
        frame(DOWN);
        // KEY_NUM8 moves down like DOWN, wrapping entry 5 to 0, and KEY_NUM5 selects like FIRE, so
        // entry 0 opens the options.
        frame(Canvas.KEY_NUM8);
        assertEquals(0, menu.menuIndex);
        frame(Canvas.KEY_NUM5);
        assertEquals(2, gs.state);
    }

    @Test
    public void optionsSetDifficultyAndModeThenShowTheTracks() {
        gs.state = 2;
        menu.menuIndex = 0;
        menu.toggle = 0;
        frame(LEFT);
        assertEquals(1, menu.toggle);
        frame(RIGHT);
        assertEquals(0, menu.toggle);
        frame(RIGHT);
        // After LEFT, RIGHT, RIGHT from toggle 0, FIRE on entry 0 stores difficulty 2 and mode 0
        // and opens the track screen.
        frame(FIRE);
        assertEquals(2, PlayerData.getInstance().difficulty);
        assertEquals(0, gs.mode);
        assertEquals(3, gs.state);

        // Only the first mode reads the toggle.
        gs.state = 2;
        menu.menuIndex = 3;
        menu.toggle = 0;
        frame(FIRE);
        assertEquals(2, PlayerData.getInstance().difficulty);
        // The entry index becomes the mode: entry 3 gives mode 3.
        assertEquals(3, gs.mode);
        assertEquals(3, gs.state);
    }

    @Test
    public void backFromOptionsWaitsThenShowsTheMainMenu() {
        gs.state = 2;
        menu.menuIndex = 2;
        frame(RIGHT_SOFT);
        assertEquals(14, gs.waitTicks);
        // The state holds for 13 frames after the key and becomes the main menu on the 14th.
        frames(13);
        assertEquals(2, gs.state);
        frames(1);
        assertEquals(1, gs.state);
    }

    @Test
    public void trackScreenWrapsShowsPreviewsAndLoadsOnlyUnlockedTracks() {
        boolean[] unlocked = PlayerData.getInstance().unlocked;
        unlocked[6] = false;
        gs.state = 3;
        menu.selectedSlot = 0;
        float angle = menu.angle;
        frame(LEFT);
        // LEFT wraps slot 0 to the locked slot 6. FIRE there keeps state 3, and the angle stays
        // where the LEFT frame put it.
        assertEquals(6, menu.selectedSlot);
        assertEquals(angle + 1.0F, menu.angle, 0.0F);
        frame(FIRE);
        assertEquals(3, gs.state);
        assertEquals(angle + 1.0F, menu.angle, 0.0F);

        frame(RIGHT);
        assertEquals(0, menu.selectedSlot);
        assertNotNull(MeshUtil.getInstance().getMesh(0));
        frame(FIRE);
        // Slot 0 is unlocked, so FIRE goes to state 31, where LoadingTest's track load begins.
        assertEquals(31, gs.state);

        gs.state = 3;
        frame(RIGHT_SOFT);
        assertEquals(1, gs.state);
    }

    @Test
    public void helpScrollsWithinItsLines() {
        assertTrue(menu.lines.length > 10);
        gs.state = 4;
        menu.scrollOffset = 0;
        frame(UP);
        assertEquals(0, menu.scrollOffset);
        for (int i = 0; i < menu.lines.length; i++) frame(DOWN);
        // Ten lines fit on screen, so the furthest scroll is length minus 10.
        assertEquals(menu.lines.length - 10, menu.scrollOffset);
        frame(FIRE);
        assertEquals(8, gs.waitTicks);

        String[] helpLines = menu.lines;
        try {
            // With 10 lines the limit is 0, and with 9 it would be -1, so DOWN must keep the
            // offset at 0 in both cases.
            for (int count = 10; count >= 9; count--) {
                menu.lines = new String[count];
                java.util.Arrays.fill(menu.lines, "");
                gs.waitTicks = 0;
                frame(DOWN);
                assertEquals(0, menu.scrollOffset);
                frame(FIRE);
                assertEquals(8, gs.waitTicks);
            }
        } finally {
            menu.lines = helpLines;
        }
    }

    @Test
    public void creditsScrollUpAndStartOver() {
        gs.state = 5;
        menu.creditsOffset = 178;
        frames(1);
        assertEquals(177, menu.creditsOffset);
        // One frame after the offset reaches 50 minus 13 per credit line, it restarts at 178.
        menu.creditsOffset = 50 - menu.credits.length * 13;
        frames(1);
        assertEquals(178, menu.creditsOffset);
        frame(LEFT_SOFT);
        assertEquals(8, gs.waitTicks);
    }

    @Test
    public void playerDataIsSavedInOneRecordAndLoaded() throws Exception {
        PlayerData data = PlayerData.getInstance();
        data.difficulty = 2;
        data.unlocked[4] = true;
        gs.save();
        data.difficulty = 1;
        data.unlocked[4] = false;
        data.load();
        assertEquals(2, data.difficulty);
        assertTrue(data.unlocked[4]);
        assertTrue(data.unlocked[0]);
        RecordStore store = RecordStore.openRecordStore("playerdata", false);
        assertEquals(1, store.getNumRecords());
        store.closeRecordStore();
        // Only memory is reset here; the saved record still marks track 4 unlocked.
        data.unlocked[4] = false;
    }
}
