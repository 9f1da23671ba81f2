package unnamed;

/**
 * Stand-in for the ads SDK's client context, which no registry here serves; it is only handed on.
 */
public class AdClientContext {
}
