/*
 * Fetches the authorization list from the remote source using an access token and caches it in the
 * local database under the current default account. The constructor looks up the account provider
 * once. The token-handle subclass then asks that provider for an access token, passes the token
 * into the remote call, and on success stores the returned list. Callers receive the result
 * through the LiveData returned by asLiveData.
 */
package com.heytap.usercenter.oversea.oneplus.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.heytap.usercenter.oversea.oneplus.repository.remote.OpAuthDataSource;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.di.Remote;
import com.platform.usercenter.account.storage.db.CoreDataBase;
import com.platform.usercenter.account.storage.db.UserCenterDataBase;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.ac.storage.table.OpAuthInfo;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.List;

public class OpAuthRepository implements IOpAuthRepository {
    /**
     * 外部调用
     */
    private final OpAuthDataSource mRemote;
    /**
     * Set once in the constructor; it stays null if the component lookup throws, because that
     * exception is only logged.
     */
    private IAccountProvider mProvider;

    OpAuthRepository(@Remote OpAuthDataSource remote) {
        mRemote = remote;
        try {
            mProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }
    }

    /**
     * OP-前台授权列表
     */
    @Override
    public LiveData<Resource<List<OpAuthInfo>>> authoriseInfo() {
        return new BaseNetworkBound<List<OpAuthInfo>, List<OpAuthInfo>>(new BaseProtocolTokenHandle<List<OpAuthInfo>>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<List<OpAuthInfo>>> createCall(String secondaryToken) {
                return mRemote.authoriseInfo(secondaryToken);
            }

            @Override
            protected LiveData<String> getSecondaryToken() {
                // The token returned here is what createCall receives as secondaryToken.
                return mProvider.getAccessToken();
            }

            @Override
            protected void saveCallResult(@NonNull List<OpAuthInfo> localBean) {
                // Looks up the default account row by the flag value "1". Without that row there
                // is no ssoid to key the cached list, so nothing is saved.
                AccountInfo accountInfo = UserCenterDataBase.Companion.getDataBase(BaseApp.mContext).accountDao().syncDefaultQueryInfo("1");
                if (accountInfo == null) {
                    return;
                }
                if (localBean != null) {
                    CoreDataBase.Companion.getDataBase(BaseApp.mContext).opAuthInfoDao().insertOrUpdate(accountInfo.getSsoid(), localBean);
                }
            }

            @Override
            protected boolean shouldSaveResult() {
                // Always opts in to saving, so a successful network result goes through
                // saveCallResult above.
                return true;
            }
        }).asLiveData();
    }

}
