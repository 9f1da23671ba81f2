/*
 * Holds one ad request's id, version info, format, JSON payload and whether it is native; every
 * field is final and is set once by the constructor.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbbx;

import org.json.JSONObject;

/**
 * What one ad request is made of.
 */
public class AdRequestInfo {
    public final String requestId;
    public final zzbbx versionInfo;
    public final String format;
    public final JSONObject json;
    public final boolean isNative;

    public AdRequestInfo(String requestId, zzbbx versionInfo, String format, JSONObject json, boolean isNative) {
        this.requestId = requestId;
        this.versionInfo = versionInfo;
        this.format = format;
        this.json = json;
        this.isNative = isNative;
    }
}
