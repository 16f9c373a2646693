package com.bralalio.game.cartooncross;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
