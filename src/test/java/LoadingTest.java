/*
 * Checks what loading a track builds and what leaving a race clears, running the shared gs, menu
 * and game fixtures frame by frame. It covers the loading states from 31 to the race state 11, the
 * Stage's meshes, collision data and racing-line vertices, the player and opponent actors, the
 * opponents' car slots in each mode, and which opponents renderSprites draws around the player.
 */
import static org.junit.Assert.*;

import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Graphics3D;

import org.junit.Test;

public class LoadingTest extends GameTest {
    @Test
    public void aTrackLoadsInSixStepsIntoTheRace() {
        gs.mode = 1;
        // The selected slot becomes the stage's levelIndex, which is checked as 2 below.
        menu.selectedSlot = 2;
        gs.state = 31;
        // Five frames reach state 36 and the sixth enters the race state 11, which are the six
        // loading steps of the test name.
        frames(5);
        assertEquals(36, gs.state);
        frames(1);
        assertEquals(11, gs.state);

        Stage stage = Stage.getInstance();
        assertEquals(2, stage.levelIndex);
        assertEquals(8, stage.meshCount);
        for (int i = 0; i < stage.meshCount; i++) {
            assertSame(stage.world, stage.trackMeshes[i].getParent());
            assertEquals(Strings.meshIds[2][2][i], stage.transparentMeshes[i].getUserID());
            assertEquals(i < 2, stage.trackMeshes[i].isPickingEnabled());
            assertEquals(MeshUtil.TRACK_SCOPE, stage.trackMeshes[i].getScope() & MeshUtil.TRACK_SCOPE);
            assertEquals(0, stage.opaqueMeshes[i].getScope() & MeshUtil.TRACK_SCOPE);
            // The stub CompositingMode starts at REPLACE, so the opaque check would pass even if
            // no blending were set. Only the transparent meshes prove that a mode was set.
            assertEquals(CompositingMode.ALPHA, stage.transparentMeshes[i].getAppearance(0).getCompositingMode().getBlending());
            assertEquals(CompositingMode.REPLACE, stage.opaqueMeshes[i].getAppearance(0).getCompositingMode().getBlending());
        }
        assertSame(WorldScene.getInstance().camera, stage.world.getActiveCamera());
        assertEquals(0.0F, stage.startPosition.x, 0.0F);
        assertEquals(8, stage.collisionData.length);
        assertEquals(2, stage.collisionData[7][0].length);
        assertEquals(2400, stage.collisionData[7][0][1][0]);
        assertEquals(12, WorldScene.vertices.length);
        assertEquals(-1200.0F, WorldScene.vertices[7][2], 0.0F);

        Actor player = GameCore.getPlayer();
        assertSame(player, GameCore.getPlayer());
        assertEquals(0, player.slot);
        assertNotNull(MeshUtil.getInstance().getActorMesh(0));
        assertNotNull(MeshUtil.getInstance().getActorMesh(6));
        // Mode 1 has three opponents, the count that
        // opponentsPerModeHaveDistinctCarsOtherThanThePlayers expects for it.
        assertEquals(3, WorldScene.getInstance().sprites.length);
        // Phase 0 comes before phase 1, the phase RaceTest races in.
        assertEquals(0, game.phase);
    }

    @Test
    public void aSecondRaceLoadsAfterTheFirstIsLeft() {
        startRace(0, 0);
        // Here gs.save() also leaves the race: the world and sprites go null and the camera loses
        // its parent. The stub Group.addChild needs that before the camera can join the next
        // world.
        gs.save();
        assertNull(Stage.getInstance().world);
        assertNull(WorldScene.getInstance().sprites);
        assertNull(WorldScene.getInstance().camera.getParent());
        startRace(0, 1);
        assertEquals(11, gs.state);
        assertSame(Stage.getInstance().world, WorldScene.getInstance().camera.getParent());
        assertEquals(1, Stage.getInstance().levelIndex);
    }

    @Test
    public void opponentsPerModeHaveDistinctCarsOtherThanThePlayers() {
        int[] counts = { 3, 3, 2, 1 };
        for (int mode = 0; mode < 4; mode++) {
            startRace(mode, 0);
            Actor[] sprites = WorldScene.getInstance().sprites;
            assertEquals(counts[mode], sprites.length);
            for (int i = 0; i < sprites.length; i++) {
                // Slots 1 to 5 leave out the player's slot 0, and the inner loop compares each
                // opponent with every earlier one.
                assertTrue(sprites[i].slot >= 1 && sprites[i].slot <= 5);
                assertNotNull(MeshUtil.getInstance().getActorMesh(sprites[i].slot));
                for (int k = 0; k < i; k++) assertNotEquals(sprites[k].slot, sprites[i].slot);
            }
        }
    }

    @Test
    public void renderSpritesDrawsOnlyTheSegmentsAroundThePlayer() {
        startRace(2, 0);
        Actor[] sprites = WorldScene.getInstance().sprites;
        GameCore.getPlayer().trackIndex = 0;
        // With no target bound, drawing anything throws.
        Graphics3D unbound = Graphics3D.getInstance();
        // With the player on segment 0, opponents on 3 and 6 are not drawn, while one on 7 or 2
        // is; a finished opponent on 2 is skipped.
        sprites[0].trackIndex = 3;
        sprites[1].trackIndex = 6;
        WorldScene.getInstance().renderSprites(unbound);
        sprites[1].trackIndex = 7;
        assertDraws(unbound);
        sprites[1].trackIndex = 2;
        assertDraws(unbound);
        sprites[1].finished = true;
        WorldScene.getInstance().renderSprites(unbound);
    }

    /**
     * Graphics3D throws IllegalStateException from any clear or render while no target is bound,
     * so the exception counts as a draw and a normal return fails.
     */
    private static void assertDraws(Graphics3D unbound) {
        try {
            WorldScene.getInstance().renderSprites(unbound);
            fail("nothing drawn");
        } catch (IllegalStateException expected) {
        }
    }
}
