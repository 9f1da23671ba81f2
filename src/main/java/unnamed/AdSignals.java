package unnamed;

/**
 * The signals gathered for one ad request: the request they answer and where they come from.
 */
public class AdSignals {
    public final RequestModule request;
    public final SignalsSource source;

    public AdSignals(RequestModule request, SignalsSource source) {
        this.request = request;
        this.source = source;
    }

    public AsyncResult<AdSignals> task() {
        return new AsyncResult<>(this);
    }
}
