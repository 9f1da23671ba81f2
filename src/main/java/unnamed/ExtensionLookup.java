package unnamed;

/**
 * Finds the extensions of a message. Only ExtensionSchema names it.
 */
public interface ExtensionLookup {
}
