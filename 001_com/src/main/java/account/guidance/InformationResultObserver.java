/*
 * Routes the background page-link result into InformationPresenter.showResult, as the LiveData
 * observer that the presenter attaches in process and resume. A successful response with data and
 * a non-empty page link passes that link. Anything else logs and passes an empty string, which
 * makes showResult finish the chain with success without opening a web view.
 */
package account.guidance;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.platform.account.sign.guidance.data.net.AcInformationResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import app.login.handler.ChainCallback;
import account.nearlog.LogUtil2;
import guidance.GuidanceViewModel;

public final class InformationResultObserver implements Observer {
    public final InformationPresenter presenter;
    public final FragmentActivity activity;
    public final GuidanceViewModel guidanceParam;
    public final ChainCallback callback;

    public InformationResultObserver(
            final InformationPresenter presenter,
            final FragmentActivity mActivity,
            final GuidanceViewModel param,
            final ChainCallback callback) {
        this.presenter = presenter;
        this.activity = mActivity;
        this.guidanceParam = param;
        this.callback = callback;
    }

    @Override
    public final void onChanged(final Object p0) {
        AcNetResponse response = (AcNetResponse) p0;
        // The data is cast to AcInformationResponse, so the LiveData must carry that type.
        if (response.isSuccess() && response.getData() != null
                && !((AcInformationResponse) response.getData()).getPageLink().isEmpty()) {
            presenter.showResult(activity, guidanceParam, ((AcInformationResponse) response.getData()).getPageLink(), callback);
        } else {
            LogUtil2.logInfoTagged("AcInformationPresenter", "getPageConfig fail or url empty");
            presenter.showResult(activity, guidanceParam, "", callback);
        }
    }
}
