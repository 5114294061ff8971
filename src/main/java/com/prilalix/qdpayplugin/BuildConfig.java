package com.prilalix.qdpayplugin;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
