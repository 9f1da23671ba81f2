/*
 * Wraps the provided event observer, paired with the default ad executor, in a one-element set on
 * each get.
 */
package unnamed;

import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Set;

public final class SingletonSetFactory implements BindingFactory {
    public final ValueProvider<AdEventObserver> valueProvider;

    public SingletonSetFactory(AdEventModule module, ValueProvider<AdEventObserver> valueProvider) {
        this.valueProvider = valueProvider;
    }

    @Override
    public final Object get() {
        AdEventObserver value = this.valueProvider.get();
        // Collections.singleton returns an immutable set, so callers cannot add or remove entries.
        Set singleton = Collections.singleton(new ListenerRegistration<>(value, AdExecutors.defaultExecutor));
        Preconditions.checkNotNull(singleton, "Cannot return null from a non-@Nullable @Provides method");
        return singleton;
    }
}
