package exceptions;

/** The page's domain has too low a security score for a web-bridge call (answered with code 4001). */
public class NoDataPermissionException extends Exception {
    public NoDataPermissionException() {
    }

    public NoDataPermissionException(String message) {
        super(message);
    }
}
