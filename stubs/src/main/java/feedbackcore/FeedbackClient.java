// Stand-in for the vendor feedback SDK's client (library not served): keeps the sign-in token and the feedback screen that waits for it.
package feedbackcore;

import android.content.Context;

public class FeedbackClient {
    /** The account's token, handed to the feedback page. */
    public static String token;
    /** The feedback screen's token listener while one is open, else null. */
    public static Object tokenListener;

    public static FeedbackClient getInstance(Context context) {
        return new FeedbackClient();
    }
}
