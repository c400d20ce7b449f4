/*
 * Fetches auth info for a package through OpAuthDataSource and, when the call succeeds with data,
 * stores the returned list in the local database under the current user's ssoid. The core provider
 * is looked up once at construction and supplies the access token; if that lookup fails, an empty
 * string is sent instead. The response is returned to the caller whether or not caching happened.
 */
package com.platform.account.oversea.oneplus.repository;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.db.AcCoreDataBase;
import com.platform.account.db.userinfo.table.AcOpAuthInfo;
import com.platform.account.oversea.oneplus.repository.remote.OpAuthDataSource;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

public class OpAuthRepository implements IOpAuthRepository {

    private final OpAuthDataSource mRemote;

    public OpAuthRepository() {
        mRemote = new OpAuthDataSource();
        mProvider = provideCoreProvider();
    }

    @Nullable
    private ICoreProvider mProvider;

    /**
     * 获取BU和handle 包名对应信息
     */
    @Override
    public AcApiResponse<List<AcOpAuthInfo>> authoriseInfo(String packageName) {
        AcApiResponse<List<AcOpAuthInfo>> response = mRemote.authoriseInfo(
                null == mProvider ? "" : mProvider.getAccessToken(), packageName);
        //缓存
        if (response.isSuccess() && null != response.data) {
            List<AcOpAuthInfo> cache =  response.data;
            // This lookup is separate from mProvider. If it throws a ComponentException, ssoid
            // stays empty and caching is skipped rather than failing the call.
            String ssoid = "";
            try {
                ssoid = BizAgent.getInstance().getProvider(ICoreProvider.class).getDbUserInfo().ssoid;
            }catch(ComponentException e){
                AccountLogUtil.e(e.getMessage());
            }
            if(!TextUtils.isEmpty(ssoid)) {
                AcCoreDataBase.getDataBase(BizAgent.getInstance().getAppContext())
                        .opAuthInfoDao()
                        .insertOrUpdate(ssoid, cache);
            }
        }

        return response;
    }

    /**
     * Catches any Exception, so a missing provider only logs and yields null.
     */
    private ICoreProvider provideCoreProvider() {
        ICoreProvider provider = null;
        try {
            provider = BizAgent.getInstance().getProvider(ICoreProvider.class);
        } catch (Exception e) {
            AccountLogUtil.e(e);
        }
        return provider;
    }

}
