package com.heytap.trace;

/**
 * How much of a request a trace records.
 */
public enum TraceLevel {
    DEFAULT, NONE, HOST, URI, FULL
}
