/*
 * Backs a settings screen for the signed-in account: it opens the user center through a routed
 * provider, refreshes and reads the stored user info, and changes the login password. The read and
 * the password change are ComputeLiveData subclasses whose compute() result is handed out as
 * LiveData. The password change takes both its data source and the access token from the shared
 * requestHolder.
 */
package account.usercenter;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IUserCenterProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.data.request.SettingUpdateLoginPasswdByOldPwdBean;

import app.livedata.ComputeLiveData;
import logging.LogUtil;
import network.client.NetworkManager;
import router.core.Router;
import retrofit2.Call;
import setting.SettingRemoteDataSource;

public class SettingUserInfoViewModel extends ViewModel {
    /**
     * Supplies remoteDataSource and dataCenter to updateLoginPassword; both are cast there, so
     * they must hold a SettingRemoteDataSource and an ICoreProvider.
     */
    public final com.facebook.internal.SettingRequestHolder requestHolder = new com.facebook.internal.SettingRequestHolder();

    public void openUserCenter(Context context, AcSourceInfo acSourceInfo) {
        // A missing provider or a failure inside openUserCenter is only logged as a warning, so
        // the caller gets no signal that nothing opened.
        try {
            IUserCenterProvider userCenterProvider = Router.getInstance().getService(IUserCenterProvider.class);
            userCenterProvider.openUserCenter(context, acSourceInfo);
        } catch (Exception e) {
            LogUtil.logWarningTagged("SettingUserInfoViewModel", "provider error");
        }
    }

    /** Fetches the signed-in user's info from the server again, off the main thread; the result is stored locally. */
    public void refresh(Context context, AcSourceInfo sourceInfo) {
        app.executor.AppExecutors.Holder.instance.networkExecutor.execute(
                () -> account.userinfo.manager.AcUserInfoManager.requestUserInfo("usercenter", sourceInfo));
    }

    public LiveData<AcUserInfo> getUserInfo() {
        ComputeLiveData computeLiveData = new ComputeLiveData() {
            @Override
            public Object compute() {
                // The primary token's ssoid is the key for the stored user row; without a token
                // the LiveData receives null and no user query is made.
                AcPrimaryTokenInfo acPrimaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
                if (acPrimaryTokenInfo == null) {
                    LogUtil.logAsync("AcUserInfoManager", "queryUserInfo primaryTokenInfo is null");
                    return null;
                }
                return AcUserInfoDbManager.queryUserInfo(acPrimaryTokenInfo.getSsoid());
            }
        };
        return computeLiveData.getLiveData();
    }

    public LiveData<AcApiResponse<String>> updateLoginPassword(final String oldPassword, final String newPassword, final String confirmPassword, final String tag) {
        ComputeLiveData computeLiveData = new ComputeLiveData() {
            @Override
            public Object compute() {
                com.facebook.internal.SettingRequestHolder holder = requestHolder;
                SettingRemoteDataSource dataSource = (SettingRemoteDataSource) holder.remoteDataSource;
                // The token is read when compute() runs, not when updateLoginPassword is called,
                // so the token current at that moment is the one sent.
                String accessToken = ((ICoreProvider) holder.dataCenter).getAccessToken();
                SettingUpdateLoginPasswdByOldPwdBean.Request request = new SettingUpdateLoginPasswdByOldPwdBean.Request(accessToken,
                        oldPassword, newPassword, confirmPassword);
                Call<AcApiResponse<String>> call = dataSource.api.updateLoginPasswdByOldPwd(request);
                // The AcApiResponse returned by executeSync becomes the LiveData value; the
                // caller's tag is passed along with the call.
                return NetworkManager.SingletonHolder.instance.executeSync(call, tag);
            }
        };
        return computeLiveData.getLiveData();
    }
}
