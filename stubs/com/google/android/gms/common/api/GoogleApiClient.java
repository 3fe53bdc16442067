package com.google.android.gms.common.api;

/**
 * Stand-in for the Google Play services client (sign-in services are not rebuilt here): the
 * session of the local stand-in player that BaseGameActivity signs in.
 */
public class GoogleApiClient {
}
