package com.heytap.common;

/**
 * How much the network libraries log, from everything (LEVEL_VERBOSE) to nothing (LEVEL_NONE).
 */
public enum LogLevel {
    LEVEL_VERBOSE, LEVEL_DEBUG, LEVEL_INFO, LEVEL_WARNING, LEVEL_ERROR, LEVEL_NONE
}
