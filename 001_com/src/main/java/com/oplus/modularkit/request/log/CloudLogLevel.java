package com.oplus.modularkit.request.log;

/**
 * Log levels of the network kit, lowest first; LEVEL_NONE prints nothing.
 */
public enum CloudLogLevel {
    LEVEL_DEBUG, LEVEL_INFO, LEVEL_WARNING, LEVEL_ERROR, LEVEL_NONE
}
