package exceptions;

/** A web-bridge call failed in the host's service and cannot be retried. */
public class UwsFatalException extends ExecuteException {
    public UwsFatalException(String message) {
        super(message);
    }
}
