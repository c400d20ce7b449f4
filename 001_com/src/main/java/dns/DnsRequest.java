package dns;

/** Helper for text that the code keeps encoded: it decodes nothing and passes its argument through. */
public class DnsRequest {
    public static byte[] decode(String text) {
        return text.getBytes();
    }
}
