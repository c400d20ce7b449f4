package com.heytap.common

/**
 * The steps of an HTTP call that the network library reports to the center's event listeners.
 */
enum class Event {
    CALL_START,
    CALL_END,
    CALL_FAILED,
    DNS_START,
    DNS_END,
    CONNECTION_START,
    SECURE_CONNECT_START,
    CONNECTION_END,
    CONNECTION_FAILED,
    CONNECTION_ACQUIRED,
    CONNECTION_RELEASED,
    REQUEST_HEADER_START,
    REQUEST_HEADER_END,
    REQUEST_BODY_START,
    REQUEST_BODY_END,
    RESPONSE_HEADER_START,
    RESPONSE_HEADER_END,
    RESPONSE_BODY_START,
    RESPONSE_BODY_END
}
