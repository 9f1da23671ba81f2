package unnamed;

/**
 * Supplies one input of a BindingFactory.
 */
public interface ValueProvider<T> {
    T get();
}
