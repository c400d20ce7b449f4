package exceptions;

/** A parameter of a web-bridge call is missing or empty. */
public class ParamException extends ArgumentException {
    public ParamException() {
    }

    public ParamException(String message) {
        super(message);
    }
}
