package com.garsalix.meimei3k;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
