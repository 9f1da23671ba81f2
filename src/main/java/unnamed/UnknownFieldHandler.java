package unnamed;

/**
 * Collects fields that no schema knows. Only ExtensionSchema names it.
 */
public interface UnknownFieldHandler<UT, UB> {
}
