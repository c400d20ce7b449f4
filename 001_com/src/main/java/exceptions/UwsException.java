package exceptions;

/** A web-bridge call failed in the host's service. */
public class UwsException extends ExecuteException {
    public UwsException(String message) {
        super(message);
    }
}
