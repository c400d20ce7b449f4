package av;

/**
 * A service that a ServiceHolder holds and hands to a ProxyCall.
 */
public interface ServiceProxy {
}
