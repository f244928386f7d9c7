/**
 * The race rules of state 11, run once a frame before Game paints the HUD, and the player's actor.
 */
public final class GameCore {
    private static Actor player;

    public static Actor getPlayer() {
        return player;
    }

    public static boolean isActive(int effect) {
        return EffectManager.getInstance().isActive(effect);
    }

    /** The player's car, slot 0, at the level's start; car 0 and the overlay 6 are readied. */
    static void createPlayer() {
        // The car is built at the level's start, so Stage must be loaded before this call, as
        // loading step 34 follows step 32.
        player = new Actor(Stage.getInstance().startPosition, (byte) 0);
        player.setSlot(0);
        MeshUtil.getInstance().reserve(0);
        MeshUtil.getInstance().reserve(6);
    }

    public static void update() {
        Game game = Game.getInstance();
        // Phase 0 runs the intro, phase 2 the finish bonus, and any other phase is play.
        if (game.phase == 0) {
            // The intro counts down by the time since the last frame: first introDelay, then the
            // 3 s introTime that the HUD shows.
            long elapsed = TimeUtil.elapsed(Clock.now - game.resetTime);
            // Moving resetTime to now means the next frame subtracts only the time of one frame.
            game.resetTime = Clock.now;
            if (game.introDelay > 0L) {
                game.introDelay -= elapsed;
            } else if ((game.introTime -= elapsed) <= 0L) {
                game.phase = 1;
                game.countdownActive = true;
                game.lastTickTime = Clock.now;
                game.lastBlinkTime = Clock.now;
                game.blinkCount = 2L;
            }
            return;
        }
        if (game.phase == 2) {
            // When the bonus display is over, a first place opens the next track.
            if (game.bonusTimer <= 0L) {
                int level = Stage.getInstance().levelIndex;
                if (Game.place == 1 && level + 1 < PlayerData.getInstance().unlocked.length)
                    PlayerData.getInstance().unlocked[level + 1] = true;
                GameState.session.save();
            }
            return;
        }

        Actor actor = getPlayer();
        // Holding UP or digit 2 adds 1 to power each frame. When released, power falls by 1 each
        // frame to a floor of 0, so reaching the normal cap of 27 takes 27 frames, about 1.6 s at
        // 60 ms.
        if (Input.held(256) || Input.held(262144)) {
            actor.power += 1.0F;
        } else if ((actor.power -= 1.0F) < 0.0F) {
            actor.power = 0.0F;
        }
        // FIRE, digit 5 or the left soft key, with at least 200 energy, starts a 3000 ms boost as
        // effect 8. A press during a running boost spends nothing.
        if ((Input.pressed(16) || Input.pressed(32768) || Input.pressed(16777216)) && game.energy >= 200 && !isActive(8)) {
            game.addEnergy(-200);
            EffectManager.getInstance().start(8, 3000L);
        }
        // The cap is applied after the increment. When a boost ends, a power of 34 drops to 27 at
        // once.
        float cap = isActive(8) ? 34.0F : 27.0F;
        if (actor.power > cap) actor.power = cap;

        // The lap count is read before the move so that a lap finished in this step can be
        // detected.
        int laps = actor.ai.laps;
        move(actor, actor.power);
        actor.extraTimer = actor.power > 0.0F && actor.isTrackValid();
        game.elapsedUnits++;
        game.updateTimeText();
        // Laps rise each time the car reaches point 0. At 1 the HUD lap and the time units
        // restart. At 2 the race ends into phase 2 with a 2000 ms bonus display.
        if (actor.ai.laps > laps) {
            game.flashCount = 2L;
            game.lastFlashTime = Clock.now;
            if (actor.ai.laps < 2) {
                game.lap = actor.ai.laps;
                game.elapsedUnits = 0L;
            } else {
                game.phase = 2;
                game.bonusLevel = 0;
                game.bonusTimer = 2000L;
                game.lastBonusTick = Clock.now;
            }
        }

        // The place is 1 plus the number of opponents with strictly more progress, so a tie keeps
        // the player ahead. Opponents with two laps stop moving but still count.
        Actor[] opponents = WorldScene.getInstance().sprites;
        float progress = actor.ai.progress(actor);
        int ahead = 0;
        for (int i = 0; i < opponents.length; i++) {
            Actor opponent = opponents[i];
            if (!opponent.finished) {
                // An opponent moves by its speed times the difficulty, so Hard doubles the
                // distance it covers in each frame.
                move(opponent, opponent.speed * PlayerData.getInstance().difficulty);
                opponent.finished = opponent.ai.laps >= 2;
            }
            if (opponent.ai.progress(opponent) > progress) ahead++;
        }
        Game.place = (byte) (1 + ahead);
    }

    private static void move(Actor actor, float distance) {
        actor.ai.step(actor, distance);
        // The transform is rebuilt from identity each step. It translates and then rotates about
        // y, so the model turns in place at its position.
        actor.offsetTransform.setIdentity();
        actor.offsetTransform.postTranslate(actor.position.x, actor.position.y, actor.position.z);
        actor.offsetTransform.postRotate(actor.rotation, 0.0F, 1.0F, 0.0F);
    }

    private GameCore() {}
}
