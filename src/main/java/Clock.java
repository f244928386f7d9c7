import java.io.EOFException;
import java.io.InputStream;
import java.util.Random;

public final class Clock {
    /** The frame's time in ms, set by GameState's loop. */
    public static long now;
    private static final Random random = new Random();

    /** A value from 0 to n - 1. */
    public static int randomInt(int n) {
        return random.nextInt(n);
    }

    /**
     * Reads a big-endian short. A failed or short read is printed and gives 0, so callers need no
     * checked exception.
     */
    public static short readShort(InputStream in) {
        try {
            int hi = in.read();
            int lo = in.read();
            if ((hi | lo) < 0) throw new EOFException();
            return (short) ((hi << 8) | lo);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private Clock() {}
}
