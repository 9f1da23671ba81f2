package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbbx;

import java.util.concurrent.Executor;

/**
 * Stand-in for the ads SDK's context service, which no registry here serves: it keeps what it is
 * built from.
 */
public class AdContextService {
    public final Context context;
    public final zzbbx versionInfo;
    public final AdConfiguration configuration;
    public final Executor executor;
    public final AdEventSource eventSource;
    public final AdTaskRunner taskRunner;

    public AdContextService(Context context, zzbbx versionInfo, AdConfiguration configuration, Executor executor, AdEventSource eventSource, AdTaskRunner taskRunner) {
        this.context = context;
        this.versionInfo = versionInfo;
        this.configuration = configuration;
        this.executor = executor;
        this.eventSource = eventSource;
        this.taskRunner = taskRunner;
    }
}
