import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: on the first start it loads the player data, images and music, then shows
 * GameState and starts its loop.
 */
public final class Game_TST_2P extends MIDlet {
    public static Display display;
    private GameState gameState;

    protected void startApp() {
        display = Display.getDisplay(this);
        if (this.gameState == null) {
            PlayerData.getInstance().load();
            Game.getInstance().loadResources();
            MenuScreen.getInstance().loadResources();
            MusicManager.getInstance().loadPlayers();
            MusicManager.getInstance().enabled = true;
            this.gameState = new GameState();
            new Thread(this.gameState).start();
        }
        display.setCurrent(this.gameState);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
