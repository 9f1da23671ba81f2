package com.google.android.gms.internal.ads;

/**
 * Stand-in for a value type of the Google Mobile Ads SDK, which no registry here serves. The
 * factories in unnamed/ only hand it on.
 */
public final class zzbbx {
}
