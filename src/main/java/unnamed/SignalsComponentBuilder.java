/*
 * Gathers a listener and signals source through setters and requestModule by direct field
 * assignment, as it has no setter; build() hands all three, null where never set, to a new
 * SignalsComponent.
 */
package unnamed;

/**
 * Collects what one signals component is built from.
 */
public class SignalsComponentBuilder {
    public RequestModule requestModule;
    public AdEventListener listener;
    public SignalsSource signalsSource;

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void setSignalsSource(SignalsSource signalsSource) {
        this.signalsSource = signalsSource;
    }

    public SignalsComponent build() {
        return new SignalsComponent(requestModule, listener, signalsSource);
    }
}
