package com.heytap.nearx.cloudconfig.api;

/**
 * The server region a cloud configuration is fetched from.
 */
public enum AreaCode {
    CN, EU, SA, SEA, US
}
