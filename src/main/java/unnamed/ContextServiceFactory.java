/*
 * Builds a new AdContextService on every get call, taking one value from each of six providers
 * held since construction. The providers supply the context, the configuration, the executor, the
 * event source, the task runner and the value from versionInfoProvider. The factory keeps no other
 * state, so nothing is cached between calls.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbbx;

import java.util.concurrent.Executor;

public final class ContextServiceFactory implements BindingFactory {
    public final ValueProvider<Context> contextProvider;
    public final ValueProvider<zzbbx> versionInfoProvider;
    public final ValueProvider<AdTaskRunner> taskRunnerProvider;
    public final ValueProvider<AdEventSource> eventSourceProvider;
    public final ValueProvider<AdConfiguration> configurationProvider;
    public final ValueProvider<Executor> executorProvider;

    public ContextServiceFactory(ValueProvider<Context> contextProvider, ValueProvider<zzbbx> versionInfoProvider, ValueProvider<AdConfiguration> configurationProvider, ValueProvider<Executor> executorProvider, ValueProvider<AdEventSource> eventSourceProvider, ValueProvider<AdTaskRunner> taskRunnerProvider) {
        this.contextProvider = contextProvider;
        this.versionInfoProvider = versionInfoProvider;
        this.configurationProvider = configurationProvider;
        this.executorProvider = executorProvider;
        this.eventSourceProvider = eventSourceProvider;
        this.taskRunnerProvider = taskRunnerProvider;
    }

    @Override
    public final Object get() {
        // Each provider is asked again on every call, and its values are passed in the same order
        // as this factory's constructor parameters.
        return new AdContextService(this.contextProvider.get(), this.versionInfoProvider.get(), this.configurationProvider.get(), this.executorProvider.get(), this.eventSourceProvider.get(), this.taskRunnerProvider.get());
    }
}
