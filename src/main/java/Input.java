import javax.microedition.lcdui.Canvas;

/**
 * Key bits: 16777216 left soft key, 8388608 right soft key, 16 FIRE, 32 RIGHT, 64 LEFT, 128 DOWN,
 * 256 UP, and digit d as 1 << (20 - d).
 */
public final class Input {
    private static int pressedBits;
    private static int heldBits;

    /** True when the key went down since the last frame. */
    public static boolean pressed(int bit) {
        return (pressedBits & bit) != 0;
    }

    /** True while the key is down. */
    public static boolean held(int bit) {
        return (heldBits & bit) != 0;
    }

    public static void keyPressed(int keyCode, int gameAction) {
        int bit = bitOf(keyCode, gameAction);
        pressedBits |= bit;
        heldBits |= bit;
    }

    public static void keyReleased(int keyCode, int gameAction) {
        heldBits &= ~bitOf(keyCode, gameAction);
    }

    /** Called at the end of every frame. */
    public static void clear() {
        pressedBits = 0;
    }

    static int bitOf(int keyCode, int gameAction) {
        if (keyCode == -6) return 16777216;
        if (keyCode == -7) return 8388608;
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) return 1 << (20 - (keyCode - Canvas.KEY_NUM0));
        switch (gameAction) {
            case Canvas.FIRE:
                return 16;
            case Canvas.RIGHT:
                return 32;
            case Canvas.LEFT:
                return 64;
            case Canvas.DOWN:
                return 128;
            case Canvas.UP:
                return 256;
        }
        return 0;
    }

    private Input() {}
}
