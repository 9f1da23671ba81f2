package unnamed;

/**
 * Writes fields to the wire. Only ExtensionSchema names it.
 */
public interface FieldWriter {
}
