/*
 * Holds the three parts a SignalsComponentBuilder passed in, and builds a new AdSignals from the
 * request module and signals source on each signals() call; the listener is only kept.
 */
package unnamed;

/**
 * The signals of one request, built by SignalsComponentBuilder.
 */
public class SignalsComponent {
    public final RequestModule requestModule;
    public final AdEventListener listener;
    public final SignalsSource signalsSource;

    public SignalsComponent(RequestModule requestModule, AdEventListener listener, SignalsSource signalsSource) {
        this.requestModule = requestModule;
        this.listener = listener;
        this.signalsSource = signalsSource;
    }

    public AdSignals signals() {
        return new AdSignals(requestModule, signalsSource);
    }
}
