import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.runner.RunWith;

/**
 * The game as Game_TST_2P sets it up, without its loop thread: each test runs frames itself,
 * pressing keys through GameState as the phone does, with the clock moved 60 ms a frame.
 */
@RunWith(MidletRunner.class)
public abstract class GameTest {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    static GameState gs;
    static Graphics g;
    static MenuScreen menu = MenuScreen.getInstance();
    static Game game = Game.getInstance();

    /** Run by MidletRunner before each test. */
    public void setUpGame() {
        if (gs == null) {
            Game_TST_2P.display = (Display) System.getProperties().get("game.display");
            PlayerData.getInstance().load();
            game.loadResources();
            menu.loadResources();
            MusicManager.getInstance().loadPlayers();
            gs = new GameState();
            g = Image.createImage(176, 220).getGraphics();
            Clock.now = 1000000L;
        }
        MusicManager.getInstance().enabled = true;
        game.menuOpen = false;
        gs.waitTicks = 0;
        gs.state = 1;
    }

    /** Presses and releases the key; the press counts in the next frame. */
    static void key(int keyCode) {
        gs.keyPressed(keyCode);
        gs.keyReleased(keyCode);
    }

    static void frames(int count) {
        for (int i = 0; i < count; i++) {
            Clock.now += 60L;
            gs.paint(g);
        }
    }

    static void frame(int keyCode) {
        key(keyCode);
        frames(1);
    }

    /** Loads the level in the mode and runs its six loading frames. */
    static void startRace(int mode, int level) {
        gs.mode = mode;
        menu.selectedSlot = (short) level;
        gs.state = 31;
        frames(6);
    }

    /** Runs the intro countdown until play starts. */
    static void play() {
        while (game.phase == 0) frames(1);
    }
}
