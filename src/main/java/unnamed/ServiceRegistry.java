package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The process-wide registry of the ads SDK: every ConfigFlag adds itself to flagRegistry.
 */
public final class ServiceRegistry {
    public static final ServiceRegistry instance = new ServiceRegistry();

    public final FlagRegistry flagRegistry = new FlagRegistry();

    public static final class FlagRegistry {
        public final List<ConfigFlag> allFlags = new ArrayList<>();
        public final List<ConfigFlag> trackedFlags = new ArrayList<>();
    }
}
