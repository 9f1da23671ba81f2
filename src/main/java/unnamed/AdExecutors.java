package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The executors that the ads SDK's listeners run on.
 */
public final class AdExecutors {
    public static final Executor defaultExecutor = Executors.newCachedThreadPool();
}
