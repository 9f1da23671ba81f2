package com.google.android.gms.ads.internal;

/**
 * Stand-in for an accessor of the Google Mobile Ads SDK, which no registry here serves.
 * RequestConfigFactory calls zzkr() and discards the result.
 */
public final class zzp {
    public static final zzp instance = new zzp();

    public static zzp zzkr() {
        return instance;
    }
}
