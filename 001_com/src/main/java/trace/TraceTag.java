package trace;

/**
 * The trace data that travels with a request as its tag.
 */
public class TraceTag {
    public int statusCode;
    public String targetIp;
    public final RetryState retryState = new RetryState();

    /**
     * How often the request was sent again to another address.
     */
    public static class RetryState {
        public int count;
    }
}
