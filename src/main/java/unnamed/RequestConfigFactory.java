/*
 * Builds a fresh AdRequestInfo on each get from a version value, a JSON object and an ad format
 * string, and gives it a newly made request id.
 */
package unnamed;

import com.google.android.gms.ads.internal.zzp;
import com.google.android.gms.internal.ads.zzbbx;

import dagger.internal.Preconditions;

import org.json.JSONObject;

public final class RequestConfigFactory implements BindingFactory {
    public final ValueProvider<String> formatProvider;
    public final ValueProvider<zzbbx> versionInfoProvider;
    public final ValueProvider<AdClientContext> clientContextProvider;
    public final ValueProvider<JSONObject> jsonProvider;

    public RequestConfigFactory(ValueProvider<AdClientContext> clientContextProvider, ValueProvider<zzbbx> versionInfoProvider, ValueProvider<JSONObject> jsonProvider, ValueProvider<String> formatProvider) {
        this.clientContextProvider = clientContextProvider;
        this.versionInfoProvider = versionInfoProvider;
        this.jsonProvider = jsonProvider;
        this.formatProvider = formatProvider;
    }

    @Override
    public final Object get() {
        AdClientContext clientContext = this.clientContextProvider.get();
        zzbbx versionInfo = this.versionInfoProvider.get();
        JSONObject json = this.jsonProvider.get();
        String format = this.formatProvider.get();
        // True only for the exact lowercase string native; a null format gives false rather than
        // throwing.
        boolean isNative = "native".equals(format);
        zzp.zzkr();
        // The id comes from AdUtils.newRequestId on every call and is not cached.
        String requestId = AdUtils.newRequestId();
        AdRequestInfo requestInfo = new AdRequestInfo(requestId, versionInfo, format, json, isNative);
        Preconditions.checkNotNull(requestInfo, "Cannot return null from a non-@Nullable @Provides method");
        return requestInfo;
    }
}
