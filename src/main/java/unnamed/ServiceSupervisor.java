/*
 * Holds a map from ConnectionKey to ServiceConnectionStatus and a main-looper Handler whose
 * messages go to a SupervisorCallback built with this supervisor and a new SupervisorToken.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.stats.ConnectionTracker;

import java.util.HashMap;

/**
 * Keeps the bound service connections of this process by key; its handler runs
 * SupervisorCallback.
 */
public class ServiceSupervisor extends ServiceSupervisorBase {
    public final HashMap<ConnectionKey, ServiceConnectionStatus> connections = new HashMap<>();
    public final Context context;
    public final Handler handler;
    public final ConnectionTracker connectionTracker = ConnectionTracker.getInstance();

    public ServiceSupervisor(Context context) {
        // Holding the application context keeps this supervisor from holding on to the activity or
        // service that built it.
        this.context = context.getApplicationContext();
        // The main looper makes SupervisorCallback run on the UI thread.
        handler = new Handler(Looper.getMainLooper(), new SupervisorCallback(this, new SupervisorToken()));
    }
}
