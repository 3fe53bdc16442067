package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request (ad services are not rebuilt here): it asks for nothing.
 */
public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
