/*
 * Pairs an ad configuration with an extras Bundle. Builder collects both in public fields, and
 * build() makes the final module, passing null for any field left unset.
 */
package unnamed;

import android.os.Bundle;

/**
 * One ad request: its configuration and extras.
 */
public class RequestModule {
    public final AdConfiguration configuration;
    public final Bundle extras;

    public RequestModule(AdConfiguration configuration, Bundle extras) {
        this.configuration = configuration;
        this.extras = extras;
    }

    public static class Builder {
        public AdConfiguration configuration;
        public Bundle extras;

        public RequestModule build() {
            return new RequestModule(configuration, extras);
        }
    }
}
