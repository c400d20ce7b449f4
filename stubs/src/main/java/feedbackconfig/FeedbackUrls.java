// Stand-in for the vendor feedback SDK's server address (library not served): no address.
package feedbackconfig;

public class FeedbackUrls {
    public static String baseUrl = "";
}
