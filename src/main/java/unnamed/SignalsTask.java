/*
 * Turns an ad configuration and a Bundle of extras into an asynchronous signals task by building a
 * new signals component on each call.
 */
package unnamed;

import android.os.Bundle;

public final class SignalsTask extends TaskBuilder<AdSignals> {
    public final AdComponent builderFactory;
    public final AdEventListener listener;
    public final RequestModule.Builder requestBuilder;
    public final SignalsSource signalsSource;

    public SignalsTask(AdComponent builderFactory, SignalsSource signalsSource, RequestModule.Builder requestBuilder, AdEventListener listener) {
        this.builderFactory = builderFactory;
        this.signalsSource = signalsSource;
        this.requestBuilder = requestBuilder;
        this.listener = listener;
    }

    @Override
    public final AsyncResult<AdSignals> buildTask(AdConfiguration configuration, Bundle bundle) {
        SignalsComponentBuilder builder = this.builderFactory.newSignalsBuilder();
        // The same RequestModule.Builder is reused across calls. Its configuration and extras are
        // overwritten before build, so each component gets the current arguments.
        RequestModule.Builder request = this.requestBuilder;
        request.configuration = configuration;
        request.extras = bundle;
        builder.requestModule = request.build();
        builder.setListener(this.listener);
        builder.setSignalsSource(this.signalsSource);
        return builder.build().signals().task();
    }

}
