package feedback.config;

/** Address of the feedback service; set by the host before a FeedbackRequestTask runs. */
public final class FeedbackConfig {
    public static String baseUrl = "";
    public static String requestPath = "";

    private FeedbackConfig() {
    }
}
