package unnamed;

/**
 * Reads fields from the wire. Only ExtensionSchema names it.
 */
public interface FieldReader {
}
