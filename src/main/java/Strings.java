/**
 * The game's texts, one entry per language (only language 0 exists), and the data of the seven
 * levels. Texts use only the characters 33-126 and space, the range of the bitmap fonts.
 */
public final class Strings {
    /**
     * These are main menu rows 0-3, in the order title gives.
     */
    public static final String[] firstModeTitle = { "Championship" };
    public static final String[] secondModeTitle = { "Single Race" };
    public static final String[] thirdModeTitle = { "Duel" };
    public static final String[] fourthModeTitle = { "Time Attack" };
    public static final String[] scrollListTitle = { "Help" };
    public static final String[] creditsTitle = { "Credits" };
    public static final String[] mainMenuTitle = { "Main Menu" };
    public static final String[] difficultyHeading = { "Difficulty" };
    public static final String[] firstDifficultyText = { "Normal" };
    public static final String[] secondDifficultyText = { "Hard" };
    public static final String[] slotCaption = { "Choose a track" };
    public static final String[] loadingText = { "Loading..." };
    /**
     * The pause menu rows run from 0 to 5 in this order. The tests reach Music with two DOWN
     * presses from Continue and Quit with one UP.
     */
    public static final String[] menuTitle = { "Pause" };
    public static final String[] menuItem0 = { "Continue" };
    public static final String[] menuItem1 = { "Restart" };
    public static final String[] menuItem2 = { "Music" };
    public static final String[] menuItem3 = { "Vibration" };
    public static final String[] menuItem4 = { "Help" };
    public static final String[] menuItem5 = { "Quit" };
    public static final String[] onText = { "On" };
    public static final String[] offText = { "Off" };
    /**
     * The confirmation asked before Restart and Quit take effect.
     */
    public static final String[] subMenuTitle = { "Are you sure?" };
    public static final String[] optionYes = { "Yes" };
    public static final String[] optionNo = { "No" };
    public static final String[] topLabelA = { "Lap 1" };
    public static final String[] topLabelB = { "Lap 2" };
    /**
     * The numbers here must stay in step with GameCore, which codes the 200 energy cost, the 3000
     * ms boost and the two-lap finish itself.
     */
    public static final String[] helpText = { "\tRacing\n"
            + "Hold up (or 2) to speed up. Let go and the car slows down to a stop. "
            + "Race two laps of the track and finish ahead of the other cars.\n\n"
            + "\tEnergy\n"
            + "Hold left or right (or 4 or 6) while moving to earn points and energy. "
            + "Driving on the marked stretches of a track earns them too.\n\n"
            + "\tBoost\n"
            + "With 200 energy, press fire (or 5) for a 3 second boost that lifts the top speed.\n\n"
            + "\tTracks\n"
            + "Win a race in first place to open the next track.\n\n"
            + "\tTime Attack\n"
            + "Drive as far as you can in 10 seconds.\n\n"
            + "The right soft key opens the pause menu." };
    public static final String[] creditsText = { "\tGame\n"
            + "The development team\n\n"
            + "\tProgramming\n"
            + "The development team\n\n"
            + "\tGraphics and music\n"
            + "Placeholders\n\n"
            + "Thanks for playing!" };
    /**
     * Indexed by menu.selectedSlot, from 0 to 6, and shown as the caption on the track screen.
     */
    public static final String[] levelNames = { "Harbour", "Desert", "Forest", "Canyon", "City", "Glacier", "Volcano" };

    // Level data: the folder of each level's scene, collision and racing-line files.
    public static final String[] levelPaths = { "/level0/", "/level1/", "/level2/", "/level3/", "/level4/", "/level5/", "/level6/" };
    /**
     * Each texture lies in the same folder that levelPaths gives for its level.
     */
    public static final String[] textureNames = {
        "/level0/texture.png", "/level1/texture.png", "/level2/texture.png", "/level3/texture.png",
        "/level4/texture.png", "/level5/texture.png", "/level6/texture.png" };
    /**
     * Segments per level. This sets the length of each level's rows in meshIds.
     */
    public static final int[] meshCounts = { 8, 8, 8, 8, 8, 8, 8 };
    /** [level][0 track, 1 opaque, 2 transparent][segment]: the user IDs in the level's scenes. */
    public static final int[][][] meshIds = new int[7][3][];
    /** The segments of each level that count for the extra timer. */
    public static final int[][] validSegments = { { 2, 3 }, { 1, 5 }, { 3, 6 }, { 2, 4, 6 }, { 1, 2 }, { 4, 5 }, { 2, 6, 7 } };

    static {
        // Segment s of kind k gets the ID (k + 1) * 100 + s. Level 2's opaque segment 3 is 203,
        // and every level's first track segment is 100, the ID MeshUtil.getMesh looks up.
        for (int level = 0; level < 7; level++) {
            for (int kind = 0; kind < 3; kind++) {
                meshIds[level][kind] = new int[meshCounts[level]];
                for (int segment = 0; segment < meshCounts[level]; segment++)
                    meshIds[level][kind][segment] = (kind + 1) * 100 + segment;
            }
        }
    }

    /**
     * Only static data, so no instances are made.
     */
    private Strings() {}
}
