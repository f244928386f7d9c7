/*
 * Plays looping MIDI background music and handles throttled vibration through a singleton shared
 * by the game. loadPlayers must run first to create and prefetch the four players. updateMusic is
 * then called repeatedly and maps the session state and current level to one of them, using
 * currentTrack so a track starts only when the choice changes. stopPlayers halts everything and
 * clears currentTrack, so the next updateMusic call restarts the chosen track from its beginning.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class MusicManager {
    private static MusicManager instance;

    public boolean vibrationEnabled;
    /**
     * Code of the track last started: 0 none, 1 menu, 2 to 4 the three level tracks; updateMusic
     * compares against it so a playing track is not restarted on every call.
     */
    private int currentTrack;
    public boolean enabled;
    private long lastVibrateTime;
    private Player player01;
    private Player player02;
    private Player player03;
    private Player menuPlayer;
    /**
     * The player updateMusic last started; restartActivePlayer replays it and stopPlayers stops it
     * along with the others.
     */
    Player activePlayer;

    private MusicManager() {}

    public static MusicManager getInstance() {
        if (instance == null) instance = new MusicManager();
        return instance;
    }

    /**
     * Vibrates for 100 ms through the display only when vibration is enabled and TimeUtil.elapsed
     * of the gap since the last vibration exceeds 500, so rapid calls do not stack; the timestamp
     * moves only when a vibration fires.
     */
    public final void vibrate() {
        if (vibrationEnabled && TimeUtil.elapsed(this.lastVibrateTime - Clock.now) > 500L) {
            Game_TST_2P.display.vibrate(100);
            this.lastVibrateTime = Clock.now;
        }
    }

    /**
     * All four players are built in one try block, so an exception at any step leaves that player
     * and every later one null and is only printed. A loop count of -1 makes each track repeat
     * until stopped.
     */
    public final void loadPlayers() {
        try {
            this.vibrationEnabled = true;
            this.player01 = Manager.createPlayer(getClass().getResourceAsStream("/01.mid"), "audio/midi");
            this.player01.realize();
            this.player01.prefetch();
            this.player01.setLoopCount(-1);
            this.player02 = Manager.createPlayer(getClass().getResourceAsStream("/02.mid"), "audio/midi");
            this.player02.realize();
            this.player02.prefetch();
            this.player02.setLoopCount(-1);
            this.player03 = Manager.createPlayer(getClass().getResourceAsStream("/03.mid"), "audio/midi");
            this.player03.realize();
            this.player03.prefetch();
            this.player03.setLoopCount(-1);
            this.menuPlayer = Manager.createPlayer(getClass().getResourceAsStream("/menu.mid"), "audio/midi");
            this.menuPlayer.realize();
            this.menuPlayer.prefetch();
            this.menuPlayer.setLoopCount(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops only players in the STARTED state and skips null ones; resetting currentTrack to 0
     * forces the next updateMusic call to start its track again.
     */
    public final void stopPlayers() {
        try {
            if (this.player01 != null && Player.STARTED == this.player01.getState()) this.player01.stop();
            if (this.player02 != null && Player.STARTED == this.player02.getState()) this.player02.stop();
            if (this.player03 != null && Player.STARTED == this.player03.getState()) this.player03.stop();
            if (this.menuPlayer != null && Player.STARTED == this.menuPlayer.getState()) this.menuPlayer.stop();
            if (this.activePlayer != null && Player.STARTED == this.activePlayer.getState()) this.activePlayer.stop();
            this.currentTrack = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewinds and replays the active player; before any track has been chosen activePlayer is
     * null, and the resulting exception is caught and printed.
     */
    public final void restartActivePlayer() {
        try {
            this.activePlayer.setMediaTime(0L);
            this.activePlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateMusic() {
        // With music disabled, every call stops all players, so turning enabled off silences
        // playback on the next update.
        if (!this.enabled) {
            stopPlayers();
            return;
        }
        try {
            switch (GameState.session.state) {
                // State 11 picks a track by level: levels 0, 2 and 6 use the first track, 1 and 4
                // the second, 3 and 5 the third; any other level index leaves the music as it is.
                case 11:
                    switch (Stage.getInstance().levelIndex) {
                        case 0:
                        case 2:
                        case 6:
                            if (this.currentTrack != 2) {
                                stopPlayers();
                                this.player01.setMediaTime(0L);
                                this.player01.start();
                                this.activePlayer = this.player01;
                                this.currentTrack = 2;
                            }
                            break;
                        case 1:
                        case 4:
                            if (this.currentTrack != 3) {
                                stopPlayers();
                                this.player02.setMediaTime(0L);
                                this.player02.start();
                                this.activePlayer = this.player02;
                                this.currentTrack = 3;
                            }
                            break;
                        case 3:
                        case 5:
                            if (this.currentTrack != 4) {
                                stopPlayers();
                                this.player03.setMediaTime(0L);
                                this.player03.start();
                                this.activePlayer = this.player03;
                                this.currentTrack = 4;
                            }
                            break;
                    }
                    return;
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                    // these states keep whatever is currently playing
                    return;
                default:
                    if (this.currentTrack != 1) {
                        stopPlayers();
                        this.menuPlayer.setMediaTime(0L);
                        this.menuPlayer.start();
                        this.activePlayer = this.menuPlayer;
                        this.currentTrack = 1;
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
