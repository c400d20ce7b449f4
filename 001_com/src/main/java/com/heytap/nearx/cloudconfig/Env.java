package com.heytap.nearx.cloudconfig;

/**
 * The cloud configuration server environment.
 */
public enum Env {
    RELEASE, TEST, DEV
}
