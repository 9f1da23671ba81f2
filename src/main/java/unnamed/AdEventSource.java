package unnamed;

/**
 * Stand-in for the ads SDK's source of ad events, which no registry here serves; it is only
 * handed on.
 */
public class AdEventSource {
}
