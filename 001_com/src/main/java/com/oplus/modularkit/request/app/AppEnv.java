package com.oplus.modularkit.request.app;

/**
 * Server environment that AppConfig is built for.
 */
public enum AppEnv {
    DEV, TEST, RELEASE
}
