package unnamed;

/**
 * A binding of the ads SDK's object graph: each get() builds a fresh value.
 */
public interface BindingFactory {
    Object get();
}
