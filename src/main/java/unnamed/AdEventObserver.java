package unnamed;

/**
 * Stand-in for an observer of the ads SDK's events, which no registry here serves.
 */
public class AdEventObserver {
}
