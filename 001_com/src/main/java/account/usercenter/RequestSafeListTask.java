/*
 * Fetches the safety settings list through the api of the red point manager's cache, but only when
 * a primary token exists. Every outcome becomes an AcNetResponse. A missing token, a failed
 * request and empty data each map to their own error code, and a good response passes through
 * unchanged. The view model argument is not stored.
 */
package account.usercenter;

import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;

import app.livedata.ComputeLiveData;
import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import app.redpoint.RedPointManager;
import cache.RedPointCache;

/**
 * 请求安全列表任务
 */
public class RequestSafeListTask extends ComputeLiveData {

    public final AcSourceInfo sourceInfo;

    public RequestSafeListTask(UserCenterEmptyViewModel viewModel, final AcSourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    @Override
    public Object compute() {
        RedPointManager manager = RedPointManager.InstanceHolder.INSTANCE;
        AcSourceInfo info = sourceInfo;
        AcNetResponse response;
        // Checked before any network call, so with no token no request is sent and the caller gets
        // -319005.
        if (AcTokenDbManager.queryPrimaryToken() == null) {
            LogUtil2.logInfoTagged("AcRedPointManager", "requestUserInfo primaryTokenInfo is null");
            response = AcNetResponse.createError(-319005, "primaryTokenInfo is null", "");
        } else {
            RedPointCache remoteSource = manager.redPointCache;
            response = RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(remoteSource.api.listSafeItems(), info);
            if (!response.isSuccess()) {
                LogUtil2.logAsync("AcRedPointManager",
                        "requestSettingSafeList response is error code=" + response.getCode());
                // The server's own code is only logged; callers always see -319002 for any
                // failure.
                response = AcNetResponse.createError(-319002, "response error is null", "");
            } else if (response.getData() == null) {
                LogUtil2.logAsync("AcRedPointManager", "requestSettingSafeList response.data is null");
                // After this branch, any success response that is returned has non-null data.
                response = AcNetResponse.createError(-319001, "response.data is null", "");
            }
        }
        return response;
    }
}
