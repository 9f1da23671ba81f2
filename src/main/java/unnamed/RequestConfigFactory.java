package unnamed;

import com.google.android.gms.ads.internal.zzp;
import com.google.android.gms.internal.ads.zzbbx;

import dagger.internal.Preconditions;

import org.json.JSONObject;

public final class RequestConfigFactory implements BindingFactory {
    public final ValueProvider<String> stringProvider;
    public final ValueProvider<zzbbx> zzbbxProvider;
    public final ValueProvider<AdClientContext> clientContextProvider;
    public final ValueProvider<JSONObject> jsonProvider;

    public RequestConfigFactory(ValueProvider<AdClientContext> clientContextProvider, ValueProvider<zzbbx> zzbbxProvider, ValueProvider<JSONObject> jsonProvider, ValueProvider<String> stringProvider) {
        this.clientContextProvider = clientContextProvider;
        this.zzbbxProvider = zzbbxProvider;
        this.jsonProvider = jsonProvider;
        this.stringProvider = stringProvider;
    }

    @Override
    public final Object get() {
        AdClientContext clientContext = this.clientContextProvider.get();
        zzbbx versionInfo = this.zzbbxProvider.get();
        JSONObject jSONObject = this.jsonProvider.get();
        String str = this.stringProvider.get();
        // True only for the exact, case-sensitive "native"; a null string gives false.
        boolean equals = "native".equals(str);
        zzp.zzkr();
        // A fresh request id is made on each call, so every get() returns a distinct
        // AdRequestInfo.
        String requestId = AdUtils.newRequestId();
        AdRequestInfo requestInfo = new AdRequestInfo(requestId, versionInfo, str, jSONObject, equals);
        Preconditions.checkNotNull(requestInfo, "Cannot return null from a non-@Nullable @Provides method");
        return requestInfo;
    }
}
