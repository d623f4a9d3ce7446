package com.zenbefen.android.app4x;

// Plain source in place of the generated build config: release build.
public final class BuildConfig {
    public static final boolean DEBUG_MODE = false;
}
