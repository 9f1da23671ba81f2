package unnamed;

/**
 * Stand-in for a listener of the ads SDK's events, which no registry here serves; it is only
 * handed on.
 */
public interface AdEventListener {
}
