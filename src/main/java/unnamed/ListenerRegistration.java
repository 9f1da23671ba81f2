package unnamed;

import java.util.concurrent.Executor;

/**
 * A listener together with the executor it is called on.
 */
public class ListenerRegistration<T> {
    public final T listener;
    public final Executor executor;

    public ListenerRegistration(T listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
