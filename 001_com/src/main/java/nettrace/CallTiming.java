package nettrace;

/**
 * The times (ms) of a call's steps, carried as a tag of its request.
 */
public class CallTiming {
    public long callStartTime;
    public long dnsStartTime;
    public long dnsEndTime;
    public long sslStartTime;
    public long sslEndTime;
    public long requestStartTime;
}
