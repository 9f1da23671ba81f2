package unnamed;

/**
 * The ads SDK's component that makes a signals component for each request.
 */
public class AdComponent {

    public SignalsComponentBuilder newSignalsBuilder() {
        return new SignalsComponentBuilder();
    }
}
