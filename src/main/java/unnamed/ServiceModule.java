package unnamed;

/**
 * A module of the ads SDK's object graph; only a module with a parent provides a value.
 */
public class ServiceModule {
    public Object parent;
}
