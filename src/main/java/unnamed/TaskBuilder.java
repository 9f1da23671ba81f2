package unnamed;

import android.os.Bundle;

/**
 * Builds the task that answers one ad request.
 */
public abstract class TaskBuilder<T> {
    public abstract AsyncResult<T> buildTask(AdConfiguration configuration, Bundle bundle);
}
