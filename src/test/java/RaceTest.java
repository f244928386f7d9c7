/*
 * Runs races frame by frame from startRace(mode, level) and play(). It checks the countdown HUD,
 * power and boost, laps and the finish, the place count, the timed mode, track unlocking, and the
 * extra timer that earns score and energy. moveTo puts the car on a racing-line point with a
 * chosen power for one frame, and unlocked flags set here are reset afterwards.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class RaceTest extends GameTest {
    @Test
    public void aRaceRunsFromTheCountdownToTheFinish() {
        PlayerData.getInstance().unlocked[1] = false;
        PlayerData.getInstance().difficulty = 1;
        startRace(1, 0);
        // Before the first frame the player is placed 4th, behind all three opponents of mode 1.
        assertEquals(4, Game.place);
        play();
        Image hud = Image.createImage(176, 220);
        game.paint(hud.getGraphics());
        int[] bar = new int[1];
        hud.getRGB(bar, 0, 1, 100, 209, 1, 1);
        // In ARGB, -1 is opaque white, here the pixel at (100, 209) of a 176 by 220 HUD.
        assertEquals(-1, bar[0]);
        assertTrue(game.countdownActive);
        assertEquals(2L, game.blinkCount);
        gs.keyPressed(UP);
        frames(100);
        Actor car = GameCore.getPlayer();
        // Holding UP for 100 frames leaves power at 27.0, the same top speed the boost test sees
        // without the boost.
        assertEquals(27.0F, car.power, 0.0F);
        assertEquals("00:00:06", game.timeTexts[0]);
        float[] m = new float[16];
        car.offsetTransform.get(m);
        // The stub Transform is row-major, so the translation sits in m[3], m[7] and m[11].
        assertEquals(car.position.x, m[3], 0.001F);
        assertEquals(car.position.z, m[11], 0.001F);
        for (int i = 0; i < 2000 && game.phase == 1; i++) frames(1);
        gs.keyReleased(UP);
        assertEquals(2, game.phase);
        assertEquals(1, game.lap);
        assertEquals(1, Game.place);
        assertNotEquals("00:00:00", game.timeTexts[1]);
        for (int i = 0; i < 100 && gs.state == 11; i++) frames(1);
        assertEquals(1, gs.state);
        assertTrue(PlayerData.getInstance().unlocked[1]);
        PlayerData.getInstance().unlocked[1] = false;
    }

    @Test
    public void theBoostSpendsEnergyAndLiftsTheTopSpeedForThreeSeconds() {
        startRace(0, 0);
        play();
        Actor car = GameCore.getPlayer();
        game.energy = 199;
        frame(FIRE);
        // 199 energy is too little, so FIRE starts no boost and spends nothing, while 350 pays
        // 200.
        assertFalse(GameCore.isActive(8));
        assertEquals(199, game.energy);

        game.energy = 350;
        car.power = 30.0F;
        gs.keyPressed(UP);
        frames(1);
        // One frame with UP held pulls the power from 30.0 down to 27.0.
        assertEquals(27.0F, car.power, 0.0F);
        frame(FIRE);
        assertTrue(GameCore.isActive(8));
        assertEquals(150, game.energy);
        frames(10);
        assertEquals(34.0F, car.power, 0.0F);
        frames(50);
        assertFalse(GameCore.isActive(8));
        assertEquals(27.0F, car.power, 0.0F);
        gs.keyReleased(UP);
    }

    @Test
    public void theTimedModeEndsWhenItsTenSecondsRunOut() {
        startRace(3, 0);
        play();
        frames(160);
        assertEquals(1, game.phase);
        // The ten seconds run out between 160 and 170 frames after play().
        frames(10);
        assertTrue(game.timeUp);
        assertEquals(2, game.phase);
        for (int i = 0; i < 100 && gs.state == 11; i++) frames(1);
        assertEquals(1, gs.state);
    }

    @Test
    public void placeIsOnePlusTheOpponentsAhead() {
        startRace(0, 0);
        play();
        frames(1);
        assertEquals(4, Game.place);
        // With the player one lap up, no opponent is ahead, giving place 1. An opponent on two
        // laps is finished and ahead, giving place 2.
        GameCore.getPlayer().ai.laps = 1;
        frames(1);
        assertEquals(1, Game.place);
        Actor opponent = WorldScene.getInstance().sprites[1];
        opponent.ai.laps = 2;
        frames(1);
        assertTrue(opponent.finished);
        assertEquals(2, Game.place);
    }

    @Test
    public void reachingTheStartEndsALapAndTheSecondTheRace() {
        startRace(1, 0);
        play();
        Actor car = GameCore.getPlayer();
        frames(5);
        car.position = new Vector3(0.0F, 0.0F, -20.0F);
        car.ai.next = 0;
        car.power = 30.0F;
        // Starting 20 units before the origin, with next point 0 and power 30, one frame reaches
        // the start. That ends lap 1, restarts elapsedUnits and sets flashCount to 2.
        frames(1);
        assertEquals(1, game.lap);
        assertEquals(0L, game.elapsedUnits);
        assertEquals(2L, game.flashCount);
        assertEquals(1, game.phase);

        car.position = new Vector3(0.0F, 0.0F, -20.0F);
        car.ai.next = 0;
        car.power = 30.0F;
        frames(1);
        assertEquals(2, game.phase);
        // Reaching the start a second time ends the race with a bonus timer of 2000.
        assertEquals(2000L, game.bonusTimer);
    }

    @Test
    public void onlyAFirstPlaceUnlocksTheNextTrack() {
        boolean[] unlocked = PlayerData.getInstance().unlocked;
        // Place 2 runs first so that unlocked[4] is still false for its check; in the other order
        // it would already be true.
        for (int place = 2; place >= 1; place--) {
            startRace(1, 3);
            play();
            game.phase = 2;
            // Phase 2 with no bonus time left ends the race on the next frame and returns to the
            // main menu.
            game.bonusTimer = 0L;
            Game.place = (byte) place;
            frames(1);
            assertEquals(1, gs.state);
            assertEquals(place == 1, unlocked[4]);
        }
        unlocked[4] = false;
    }

    @Test
    public void theExtraTimerRunsOnlyWhenMovingOnAValidSegment() {
        startRace(1, 0);
        play();
        Actor car = GameCore.getPlayer();
        moveTo(car, 3, 5.0F);
        // Point 3 puts the car on segment 2, where the extra timer runs while the car is moving.
        assertEquals(2, car.trackIndex);
        assertTrue(car.extraTimer);
        moveTo(car, 1, 5.0F);
        assertEquals(0, car.trackIndex);
        assertFalse(car.extraTimer);
        moveTo(car, 3, 0.0F);
        assertFalse(car.extraTimer);
    }

    @Test
    public void holdingATurnAndTheExtraTimerEarnScoreAndEnergy() {
        startRace(1, 0);
        play();
        gs.keyPressed(UP);
        gs.keyPressed(LEFT);
        frames(20);
        gs.keyReleased(LEFT);
        frames(1);
        // Releasing LEFT after 20 held frames pays 100 score and 100 energy.
        assertEquals(100, Game.score);
        assertEquals(100, game.energy);

        moveTo(GameCore.getPlayer(), 3, 10.0F);
        frames(20);
        moveTo(GameCore.getPlayer(), 1, 10.0F);
        gs.keyReleased(UP);
        // Twenty frames of extra timer on segment 2, stopped by moving to segment 0, pay another
        // 100 of each.
        assertEquals(200, Game.score);
        assertEquals(200, game.energy);
    }

    /** Puts the car on racing line point and runs a frame at the power. */
    private static void moveTo(Actor car, int point, float power) {
        float[] p = WorldScene.vertices[point];
        car.position = new Vector3(p[0], p[1], p[2]);
        car.ai.next = point + 1;
        car.power = power + (Input.held(256) ? -1.0F : 1.0F);
        frames(1);
    }
}
