package av;

/**
 * A call that is composed with the service it runs on, giving the call to run.
 */
public interface ProxyCall {
    ProxyCall compose(ServiceProxy service);
}
