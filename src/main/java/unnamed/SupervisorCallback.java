/*
 * Handles the service supervisor's two delayed messages, each with a ConnectionKey in msg.obj. The
 * what 0 message drops an idle connection, and the what 1 message treats a bind that is still
 * waiting as disconnected. Both run under the lock of the supervisor's connections map while they
 * read and change it.
 */
package unnamed;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

public final class SupervisorCallback implements Handler.Callback {
    public final ServiceSupervisor supervisor;
    
    public SupervisorCallback(ServiceSupervisor supervisor, SupervisorToken token) {
        this.supervisor = supervisor;
    }
    
    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Drops a connection that no longer has any clients.
                synchronized (this.supervisor.connections) {
                    ServiceSupervisorBase.ConnectionKey key = (ServiceSupervisorBase.ConnectionKey) msg.obj;
                    ServiceConnectionStatus connectionStatus = this.supervisor.connections.get(key);
                    // A connection is removed only if it still has no clients when the message
                    // runs; a client added in the meantime keeps it.
                    if (connectionStatus != null && connectionStatus.clients.isEmpty()) {
                        if (connectionStatus.bound) {
                            // The pending what 1 timeout for this key is cancelled first, so it
                            // cannot fire for a connection that is already unbound.
                            connectionStatus.supervisor.handler.removeMessages(1, connectionStatus.key);
                            ServiceSupervisor owner = connectionStatus.supervisor;
                            owner.connectionTracker.unbindService(owner.context, connectionStatus);
                            connectionStatus.bound = false;
                            connectionStatus.state = 2;
                        }
                        this.supervisor.connections.remove(key);
                    }
                }
                return true;
            case 1:
                // The service did not answer the bind request in time.
                synchronized (this.supervisor.connections) {
                    ServiceSupervisorBase.ConnectionKey key = (ServiceSupervisorBase.ConnectionKey) msg.obj;
                    ServiceConnectionStatus connectionStatus = this.supervisor.connections.get(key);
                    // Acts only while the state is 3; a connection that has moved to another
                    // state, or was removed, ignores the late timeout.
                    if (connectionStatus != null && connectionStatus.state == 3) {
                        Log.e("GmsClientSupervisor", "Timeout waiting for ServiceConnection callback " + String.valueOf(key), new Exception());
                        ComponentName componentName = connectionStatus.componentName;
                        // The name passed on falls back from the connection's own component, to
                        // the key's, to one built from the package name with class unknown;
                        // checkNotNull throws if even the package name is null.
                        if (componentName == null) {
                            componentName = key.componentName;
                        }
                        if (componentName == null) {
                            String packageName = key.packageName;
                            Preconditions.checkNotNull(packageName);
                            componentName = new ComponentName(packageName, "unknown");
                        }
                        connectionStatus.onServiceDisconnected(componentName);
                    }
                }
                return true;
            default:
                // Returning false lets the Handler process other message codes itself.
                return false;
        }
    }
}
