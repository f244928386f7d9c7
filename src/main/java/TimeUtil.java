public final class TimeUtil {
    /**
     * Callers pass then - now, so the absolute value is the time between the two.
     */
    public static long elapsed(long delta) {
        return delta < 0L ? -delta : delta;
    }

    private TimeUtil() {}
}
