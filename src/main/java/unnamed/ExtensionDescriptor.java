package unnamed;

/**
 * A descriptor of a message extension field. Only ExtensionSchema names it.
 */
public interface ExtensionDescriptor<T> {
}
