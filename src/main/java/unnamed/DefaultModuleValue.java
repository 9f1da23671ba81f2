package unnamed;

/**
 * The ModuleValue that ModuleValueFactory builds.
 */
public class DefaultModuleValue implements ModuleValue {
}
