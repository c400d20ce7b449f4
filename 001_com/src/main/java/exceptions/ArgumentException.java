package exceptions;

/** A web-bridge call came with a wrong or missing parameter (answered with code 4005). */
public class ArgumentException extends Exception {
    public ArgumentException() {
    }

    public ArgumentException(String message) {
        super(message);
    }
}
