/*
 * Click handler for the forgot-password link. With a stored access token it signals a request
 * start and asks the server for a verify URL of type findPassword. Without a token it reports
 * failure and closes the page.
 */
package password.validate;

import android.text.TextUtils;
import android.view.View;

import com.ixlalor.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.usercenter.user.credits.bean.GetUrlRequest;

import router.core.Router;
import safe.verify.ActionCallback;
import safe.verify.VerifyUrlCallback;
import verifyurl.VerifyUrlCallbackAdapter;
import verifyurl.VerifyUrlRepository;
import verifyurl.VerifyUrlTask;

public class ForgetPwdClickListener implements View.OnClickListener {
    public final ValidatePwdController presenter;
    public final BaseCommonActivity activity;

    public ForgetPwdClickListener(ValidatePwdController presenter, BaseCommonActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ICoreProvider userCenterProvider = Router.getInstance().getService(ICoreProvider.class);
        String token = userCenterProvider.getAccessToken();

        // 不能为空
        if (TextUtils.isEmpty(token)) {
            String errorMsg = activity.getString(R.string.ac_string_error_of_unlogin);
            presenter.postFailEvent(errorMsg);
            presenter.activity.finish();
            return;
        }

        BaseCommonActivity hostActivity = activity;

        // 校验结果回调
        ActionCallback callback = new ActionCallback() {
        };
        // Start is posted before the request is enqueued, so listeners see it first.
        presenter.postStartEvent();

        GetUrlRequest reqBean = new GetUrlRequest(token, "findPassword");
        VerifyUrlRepository repository = new VerifyUrlRepository();
        VerifyUrlCallback resultCallback = new VerifyUrlCallback(callback, hostActivity);
        VerifyUrlTask modelTask = new VerifyUrlTask(repository, resultCallback);
        // The response goes through the adapter to the task, and then to VerifyUrlCallback, which
        // holds the empty ActionCallback and the host activity.
        VerifyUrlRepository.api.getUrl(reqBean).enqueue(new VerifyUrlCallbackAdapter(modelTask));
    }
}
