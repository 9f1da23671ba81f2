/*
 * Gives service connections a map key: ConnectionKey pairs a component name with a package name,
 * and equals and hashCode both use the two fields through null-tolerant Objects calls, so keys
 * built from equal parts find the same entry.
 */
package unnamed;

import android.content.ComponentName;

import java.util.Objects;

/**
 * Base of ServiceSupervisor: the key that a service connection is kept under.
 */
public abstract class ServiceSupervisorBase {

    public static final class ConnectionKey {
        public final ComponentName componentName;
        public final String packageName;

        public ConnectionKey(ComponentName componentName, String packageName) {
            this.componentName = componentName;
            this.packageName = packageName;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof ConnectionKey
                    && Objects.equals(componentName, ((ConnectionKey) other).componentName)
                    && Objects.equals(packageName, ((ConnectionKey) other).packageName);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, so equal keys always share a hash.
            return Objects.hash(componentName, packageName);
        }
    }
}
