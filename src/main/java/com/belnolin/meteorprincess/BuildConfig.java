package com.belnolin.meteorprincess;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
