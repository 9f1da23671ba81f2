package unnamed;

/**
 * Starts a StringBuilder for text put together in steps.
 */
public final class StringHelper {

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
