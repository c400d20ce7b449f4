package com.platform.account.net.app;

/**
 * Server environment that AppConfig is built for.
 */
public enum AppEnv {
    DEV, TEST, RELEASE
}
