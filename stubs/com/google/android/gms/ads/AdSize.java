package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads banner size (ad services are not rebuilt here).
 */
public final class AdSize {
    /**
     * Carries no dimensions.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
