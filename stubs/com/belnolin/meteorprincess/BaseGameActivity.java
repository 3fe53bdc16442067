package com.belnolin.meteorprincess;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Google Play games sign-in helper activity (sign-in services are not rebuilt
 * here): a user-initiated sign-in signs a local stand-in player in at once.
 */
public abstract class BaseGameActivity extends Activity {
    private GoogleApiClient client;

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    public void beginUserInitiatedSignIn() {
        // Succeeds at once; Play games sign-in connects asynchronously.
        client = new GoogleApiClient();
        onSignInSucceeded();
    }

    public boolean isSignedIn() {
        return client != null;
    }

    public GoogleApiClient getApiClient() {
        return client;
    }
}
