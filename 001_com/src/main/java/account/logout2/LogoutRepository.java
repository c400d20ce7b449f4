/*
 * Issues the logout reminder configuration request for LogoutRemindCache and owns the static
 * firstLoad flag that the cache uses to build its module list only once. requestRemindInfo obtains
 * a LogoutApi service from the shared RetrofitCallHelper, runs it synchronously with the caller's
 * source info and logs whether it succeeded.
 */
package account.logout2;

import account.logout.LogoutApi;
import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.concurrent.atomic.AtomicBoolean;

import router.core.Router;

public class LogoutRepository {

    // Third-party modules are resolved only once, on the first successful load.
    public static AtomicBoolean firstLoad = new AtomicBoolean(true);
    public final ICoreProvider coreProvider;
    public final LogoutApi api;

    public LogoutRepository() {
        api = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(LogoutApi.class);
        coreProvider = Router.getInstance().getService(ICoreProvider.class);
    }

    /**
     * Blocks the calling thread until the call finishes; network absence, HTTP errors and
     * exceptions come back as error responses rather than being thrown, since executeWithInfo
     * catches every Throwable.
     */
    public AcNetResponse<AcRemindInfoListResponse, Object> requestRemindInfo(AcSourceInfo sourceInfo) {
        LogUtil2.logInfoTagged("AcLogoutRepository", "requestRemindInfo");
        RetrofitCallHelper helper = RetrofitCallHelper.InstanceHolder.INSTANCE;
        AcNetResponse<AcRemindInfoListResponse, Object> originResult = helper.executeWithInfo(helper.createService(LogoutApi.class).getRemindConfig(), sourceInfo);
        LogUtil2.logInfoTagged("AcLogoutRepository", "requestRemindInfo isSuccess: " + originResult.isSuccess());
        return originResult;
    }
}
