package com.htc.videohub.ui;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
