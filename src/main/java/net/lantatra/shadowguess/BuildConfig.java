package net.lantatra.shadowguess;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
