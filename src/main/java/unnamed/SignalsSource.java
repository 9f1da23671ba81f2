package unnamed;

/**
 * Stand-in for a source of the ads SDK's request signals, which no registry here serves; it is
 * only handed on.
 */
public interface SignalsSource {
}
