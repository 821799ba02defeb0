package com.jaldarex.bole;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
