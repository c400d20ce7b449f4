package verifyurl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands the server's answer to the verify-URL task's callback: the body, or the HTTP code of a failure. */
public class VerifyUrlCallbackAdapter implements Callback {
    public final VerifyUrlTask task;

    public VerifyUrlCallbackAdapter(VerifyUrlTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful() && response.body() != null) {
            task.callback.onSuccess(response.body());
        } else {
            task.callback.onError(response.code());
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // No HTTP answer came back, so there is no response code.
        task.callback.onError(-1);
    }
}
