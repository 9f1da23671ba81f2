package unnamed;

/**
 * Argument checks of the service supervisor.
 */
public final class Checks {

    public static final class Args {

        public static <T> T checkNotNull(T value) {
            return DisplayUtils.checkNotNull(value, "null reference");
        }
    }
}
