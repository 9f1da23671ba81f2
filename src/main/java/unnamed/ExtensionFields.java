package unnamed;

/**
 * The extension fields of one message. Only ExtensionSchema names it.
 */
public interface ExtensionFields<T> {
}
