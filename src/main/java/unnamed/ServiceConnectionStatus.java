/*
 * Acts as the one ServiceConnection the platform calls back, and passes each connect and
 * disconnect on to every client in clients after recording the new state and component name.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashSet;
import java.util.Set;

/**
 * One supervised service connection and the clients that share it. state is 1 while connected,
 * 2 while not, 3 while a bind waits for its callback.
 */
public class ServiceConnectionStatus implements ServiceConnection {
    /**
     * Being a set, it calls a client that was added twice only once per event.
     */
    public final Set<ServiceConnection> clients = new HashSet<>();
    public final ServiceSupervisor supervisor;
    public final ServiceSupervisorBase.ConnectionKey key;
    public ComponentName componentName;
    public boolean bound;
    /**
     * Starts at 2, not connected, before any bind.
     */
    public int state = 2;

    public ServiceConnectionStatus(ServiceSupervisor supervisor, ServiceSupervisorBase.ConnectionKey key) {
        this.supervisor = supervisor;
        this.key = key;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The state and name are set before any client runs, so a client that reads them sees the
        // new values.
        state = 1;
        componentName = name;
        for (ServiceConnection client : clients) {
            client.onServiceConnected(name, service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        state = 2;
        componentName = name;
        for (ServiceConnection client : clients) {
            client.onServiceDisconnected(name);
        }
    }
}
