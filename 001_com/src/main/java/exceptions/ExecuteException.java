package exceptions;

/** A web-bridge call failed while it ran (answered with code 5000). */
public class ExecuteException extends Exception {
    public ExecuteException() {
    }

    public ExecuteException(String message) {
        super(message);
    }
}
