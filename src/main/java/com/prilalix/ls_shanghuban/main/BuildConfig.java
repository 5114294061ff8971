package com.prilalix.ls_shanghuban.main;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
