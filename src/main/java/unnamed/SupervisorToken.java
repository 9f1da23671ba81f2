package unnamed;

/**
 * Marks the SupervisorCallback constructor; it carries nothing.
 */
public final class SupervisorToken {
}
