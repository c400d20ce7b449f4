package verifyurl;

import callback.NetworkCallback;

/** One verify-URL request: the repository it goes to and the callback its answer goes to. */
public class VerifyUrlTask {
    public final VerifyUrlRepository repository;
    public final NetworkCallback callback;

    public VerifyUrlTask(VerifyUrlRepository repository, NetworkCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }
}
