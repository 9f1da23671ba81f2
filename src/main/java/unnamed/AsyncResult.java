package unnamed;

/**
 * The result of an ads SDK task.
 */
public class AsyncResult<T> {
    public final T value;

    public AsyncResult(T value) {
        this.value = value;
    }
}
