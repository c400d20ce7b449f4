package exceptions;

/** The host gives no implementation for a web-bridge call (answered with code 5001). */
public class NotImplementedException extends Exception {
    public NotImplementedException() {
    }

    public NotImplementedException(String message) {
        super(message);
    }
}
