// Stand-in for the vendor IPC SDK's Response (library not served): a result code and message of a cross-process call.
package com.oplus.epona;

public class Response {

    private final int code;
    private final String message;

    public Response(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** A failed call with the given message. */
    public static Response errorResponse(String message) {
        return new Response(-1, message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** Whether the call succeeded (code 0). */
    public boolean isSuccessful() {
        return code == 0;
    }

    /** Rethrows a remote exception of that type; this stand-in's responses carry none. */
    public <T extends Throwable> void checkThrowable(Class<T> type) throws T {
    }
}
