/*
 * Runs the phone's screen. The loop thread stamps Clock.now, paints, and sleeps for the rest of a
 * 60 ms frame. Key events set Input bits that the next paint reads, and paint clears the presses
 * at its end, so each press reaches one frame. Choosing a track steps the state through 31-36 with
 * one loading call per frame, then state 11. There each frame runs GameCore's rules, renders the
 * 3D scene, and paints Game's HUD, until save returns the game to state 1.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

/**
 * The full-screen canvas and its loop: every 60 ms a frame runs the screen of the current state.
 * States: 1 main menu, 2 mode options, 3 track, 4 help, 5 credits, 11 race, 31-36 loading steps.
 */
public final class GameState extends Canvas implements Runnable {
    /**
     * Holds the last GameState built. GameCore calls save through it to leave a finished race.
     */
    public static GameState session;
    /** Only language 0 exists. */
    public static int language;
    /**
     * The current screen. paint dispatches on this value.
     */
    public int state;
    /** 0-3, the mode chosen on the options screen. */
    public int mode;
    /** Set on Back; counted down one a frame, then the main menu shows. */
    public int waitTicks;
    /**
     * Reused in each race frame to hand the camera's pose to Graphics3D.setCamera.
     */
    private final Transform cameraTransform = new Transform();

    public GameState() {
        setFullScreenMode(true);
        session = this;
        this.state = 1;
    }

    public void run() {
        while (true) {
            Clock.now = System.currentTimeMillis();
            repaint();
            serviceRepaints();
            try {
                // A frame that overruns, for example one taking 75 ms, would give 60 - 75 = -15.
                // The floor of 1 ms keeps the loop sleeping.
                Thread.sleep(Math.max(1L, 60L - (System.currentTimeMillis() - Clock.now)));
            } catch (InterruptedException e) {
                // An interrupt ends the loop thread for good.
                return;
            }
        }
    }

    protected void paint(Graphics g) {
        MenuScreen menu = MenuScreen.getInstance();
        // The decrement runs only while waitTicks is above 0. A count of 1 therefore switches to
        // the main menu in this very frame.
        if (this.waitTicks > 0 && --this.waitTicks == 0) this.state = 1;
        switch (this.state) {
            case 1:
                drawMainMenu(g, menu);
                break;
            case 2:
                menu.drawOptionsScreen(g, title(menu.menuIndex));
                break;
            case 3:
                drawTrackScreen(g, menu);
                break;
            case 4:
                menu.drawScrollList(g, true);
                break;
            case 5:
                menu.drawCredits(g);
                break;
            case 11:
                drawRace(g);
                break;
            default:
                loadStep(g, menu);
        }
        // The music is not updated while the pause menu is open.
        if (!Game.getInstance().menuOpen) MusicManager.getInstance().updateMusic();
        // Presses are cleared after the screen has read them, so a held key does not repeat as a
        // press.
        Input.clear();
    }

    /** The mode is chosen: the track screen shows. */
    public final void apply() {
        this.state = 3;
    }

    /** Writes the player data and leaves the race for the main menu. */
    public final void save() {
        PlayerData.getInstance().save();
        WorldScene.getInstance().release();
        Stage.getInstance().clearMeshes();
        this.state = 1;
    }

    protected void keyPressed(int keyCode) {
        Input.keyPressed(keyCode, gameAction(keyCode));
    }

    protected void keyReleased(int keyCode) {
        Input.keyReleased(keyCode, gameAction(keyCode));
    }

    /**
     * getGameAction rejects invalid key codes with IllegalArgumentException. Mapping that case to
     * 0 leaves bitOf with only the key code to go on.
     */
    private int gameAction(int keyCode) {
        try {
            return getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    private static boolean confirmPressed() {
        return Input.pressed(16777216) || Input.pressed(16) || Input.pressed(32768);
    }

    /** Rows of the main menu: the four modes, help and credits. */
    private static String title(int row) {
        // Row 5, and any other value, gives the credits title.
        switch (row) {
            case 0:
                return Strings.firstModeTitle[language];
            case 1:
                return Strings.secondModeTitle[language];
            case 2:
                return Strings.thirdModeTitle[language];
            case 3:
                return Strings.fourthModeTitle[language];
            case 4:
                return Strings.scrollListTitle[language];
            default:
                return Strings.creditsTitle[language];
        }
    }

    private void drawMainMenu(Graphics g, MenuScreen menu) {
        menu.drawFrame(g);
        menu.drawMessageBox(g, Strings.mainMenuTitle[language], 30, 110);
        g.setColor(0);
        g.drawRect(22, 42, 131, 100);
        g.setColor(-5645569);
        // The highlight bar follows the 15-pixel rows. Row 2 puts the bar at y 74, behind text
        // drawn at y 79.
        g.fillRect(23, 44 + menu.menuIndex * 15, 130, 15);
        for (int i = 0; i < 6; i++)
            menu.drawTextLarge(g, title(i).toUpperCase(), 27, 49 + i * 15, 0);
        if (Input.pressed(256) || Input.pressed(262144)) {
            // Adding 5 modulo 6 steps up with wraparound, so row 0 goes to 5. UP or digit 2 move
            // up, and DOWN or digit 8 move down.
            menu.menuIndex = (menu.menuIndex + 5) % 6;
        } else if (Input.pressed(128) || Input.pressed(4096)) {
            menu.menuIndex = (menu.menuIndex + 1) % 6;
        } else if (confirmPressed()) {
            // Rows 0-3 are the modes and lead to the options screen. menuIndex keeps the chosen
            // row for its title.
            if (menu.menuIndex < 4) {
                this.state = 2;
            } else if (menu.menuIndex == 4) {
                menu.scrollOffset = 0;
                this.state = 4;
            } else {
                menu.creditsOffset = 178;
                this.state = 5;
            }
        }
        menu.drawSoftKeys(g, true, false);
    }

    private void drawTrackScreen(Graphics g, MenuScreen menu) {
        menu.drawSlotScreen(g, menu.selectedSlot, Strings.levelNames[menu.selectedSlot]);
        if (Input.pressed(64) || Input.pressed(65536)) {
            // LEFT or digit 4 and RIGHT or digit 6 cycle through the seven tracks with wraparound.
            // A locked track can be viewed, but confirming it does nothing.
            menu.selectedSlot = (short) ((menu.selectedSlot + 6) % 7);
        } else if (Input.pressed(32) || Input.pressed(16384)) {
            menu.selectedSlot = (short) ((menu.selectedSlot + 1) % 7);
        } else if (confirmPressed()) {
            if (PlayerData.getInstance().unlocked[menu.selectedSlot]) this.state = 31;
        } else if (Input.pressed(8388608)) {
            this.state = 1;
        }
        menu.drawSoftKeys(g, true, false);
    }

    /** One loading step a frame, under the loading bar; the last one starts the race. */
    private void loadStep(Graphics g, MenuScreen menu) {
        // Bar steps run from 0 to 5 for states 31-36.
        menu.drawLevelBar(g, this.state - 31);
        switch (this.state) {
            case 31:
                Stage.getInstance().clearMeshes();
                break;
            case 32:
                Stage.getInstance().load(menu.selectedSlot);
                break;
            case 33:
                WorldScene.getInstance().loadVertices(menu.selectedSlot);
                break;
            case 34:
                GameCore.createPlayer();
                break;
            case 35:
                WorldScene.getInstance().initSprites();
                break;
            case 36:
                MusicManager.getInstance().stopPlayers();
                Game.getInstance().reset();
                break;
        }
        // Each step takes its own frame, so the bar is repainted between slow loads. After step 36
        // the race state 11 begins in the next frame.
        this.state = this.state == 36 ? 11 : this.state + 1;
    }

    /** The race rules, then the 3D pass seen from behind the player's car, then the HUD. */
    private void drawRace(Graphics g) {
        Game game = Game.getInstance();
        // While paused the rules stop, but the scene and HUD are still drawn.
        if (!game.menuOpen) GameCore.update();
        // The race may have ended in update.
        if (this.state != 11) return;
        Actor car = GameCore.getPlayer();
        Camera camera = WorldScene.getInstance().camera;
        float heading = (float) Math.toRadians(car.rotation);
        // The camera sits 60 units behind the car and 20 above. At rotation r the car faces (-sin
        // r, -cos r), so adding (+sin r, +cos r) places the camera behind. At r = 0 it sits at z +
        // 60, looking down -z.
        float x = car.position.x + 60.0F * (float) Math.sin(heading);
        float z = car.position.z + 60.0F * (float) Math.cos(heading);
        camera.setTranslation(x, car.position.y + 20.0F, z);
        camera.setOrientation(car.rotation, 0.0F, 1.0F, 0.0F);
        // This gives the same pose as setTranslation and setOrientation, for the immediate-mode
        // draws below.
        this.cameraTransform.setIdentity();
        this.cameraTransform.postTranslate(x, car.position.y + 20.0F, z);
        this.cameraTransform.postRotate(car.rotation, 0.0F, 1.0F, 0.0F);
        g.setColor(0);
        // Clears the whole 176 by 220 screen to black before the 3D pass.
        g.fillRect(0, 0, 176, 220);
        Graphics3D renderer = Graphics3D.getInstance();
        try {
            renderer.bindTarget(g);
            // Rendering the World uses the world's own active camera. The camera set after it
            // applies only to the sprites and the car drawn in immediate mode.
            renderer.render(Stage.getInstance().world);
            renderer.setCamera(camera, this.cameraTransform);
            WorldScene.getInstance().renderSprites(renderer);
            renderer.render(MeshUtil.getInstance().getActorMesh(car.slot), car.offsetTransform);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Releasing in finally frees g for the HUD even when rendering throws.
            renderer.releaseTarget();
        }
        game.paint(g);
    }
}
