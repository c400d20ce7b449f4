package com.heytap.prinodor;

/**
 * The class name and message of an exception, as recorded to cross a process boundary.
 */
final class ExceptionInfo {
    private final String name;
    private final String message;

    ExceptionInfo(String name, String message) {
        this.name = name;
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }
}
