package web;

/**
 * Holds the HTTP client that web pages' requests are loaded through when the app loads them
 * itself; one per process.
 */
public class DnsClientManager {

    public static class Holder {
        public static final DnsClientManager INSTANCE = new DnsClientManager();
    }

    public final DnsHttpClient httpClient = new DnsHttpClient();
}
