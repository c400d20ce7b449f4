package exceptions;

/** No service of the kind a web-bridge call needs is registered for the product. */
public class ServiceNotFoundException extends NotImplementedException {
    public ServiceNotFoundException(String message) {
        super(message);
    }
}
