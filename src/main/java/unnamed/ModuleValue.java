package unnamed;

/**
 * The value that ModuleValueFactory provides.
 */
public interface ModuleValue {
}
