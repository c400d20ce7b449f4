package verify;

/**
 * Host of a verification web page: told when the page's verification is done, it sends the result
 * back to its caller and closes.
 */
public interface WebVerifyListener {
    void sendResultAndFinish();
}
