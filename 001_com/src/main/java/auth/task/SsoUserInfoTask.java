/*
 * Fetches the account's business authorisation list and, when the call succeeds with data, stores
 * that list against the current user's ssoid. compute() takes the access token from the provider
 * held in the view model's bridge. If that token is empty, it falls back to the older core
 * provider found through ARouter. It then sends the request synchronously and looks up the ssoid
 * through Router before writing to the opAuthInfo table. The response is returned whether or not
 * anything was stored.
 */
package auth.task;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.db.AcCoreDataBase;
import com.platform.account.oversea.oneplus.data.BusinessAuthoriseInfo;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountToken;
import com.platform.usercenter.webview.jsbridge.NativeMethodInjectHelper;

import account.nearlog.LogUtil2;
import app.account.service.AccountServiceHolder;
import app.core.AppContext;
import app.livedata.ComputeLiveData;
import network.client.NetworkManager;
import router.core.Router;

import java.util.List;
import java.util.Objects;

public class SsoUserInfoTask extends ComputeLiveData {

    public final AuthTaskViewModel viewModel;
    public final String tag;

    public SsoUserInfoTask(AuthTaskViewModel viewModel, String tag) {
        this.viewModel = viewModel;
        this.tag = tag;
    }

    @Override
    public Object compute() {
        NativeMethodInjectHelper jsBridge = viewModel.jsBridge;
        AccountServiceHolder dataSource = (AccountServiceHolder) jsBridge.methodsByClass;
        ICoreProvider tokenProvider = (ICoreProvider) jsBridge.pendingClasses;
        // A null provider gives an empty token, which triggers the fallback below.
        String accessToken = tokenProvider == null ? "" : tokenProvider.getAccessToken();
        // The older sign-in (whose screens open this one through OPBusinessAuthoriseStrategy) keeps the account's
        // token in the older core layer: where the newer store holds none, that one is sent.
        if (TextUtils.isEmpty(accessToken)) {
            IAccountCoreProvider older = ARouter.getInstance().navigation(IAccountCoreProvider.class);
            // A missing older provider or a missing stored token both end as an empty string, and
            // the request is still sent.
            AccountToken olderToken = older == null ? null : older.getAccountTokenSync();
            accessToken = olderToken == null ? "" : olderToken.getAccessToken();
        }
        Objects.requireNonNull(dataSource);
        BusinessAuthoriseInfo.Request request = new BusinessAuthoriseInfo.Request(accessToken);
        AcApiResponse response = NetworkManager.SingletonHolder.instance.executeSync(dataSource.accountService.getAuthoriseInfo(request), tag);
        // Only a successful response that carries data is stored; any other response skips this
        // block but is still returned.
        if (response.isSuccess() && response.data != null) {
            List list = (List) response.data;
            String ssoId = "";
            ComponentException e;
            ICoreProvider coreProvider;
            try {
                IProvider provider = (IProvider) Router.getInstance().getService(ICoreProvider.class);
                // This exception is caught just below, so a missing ICoreProvider only logs a
                // warning and leaves ssoId empty.
                if (provider == null) {
                    throw new ComponentException("ICoreProvideris not express");
                }
                coreProvider = (ICoreProvider) provider;
                ssoId = coreProvider.getDbUserInfo().ssoid;
            } catch (ComponentException ee) {
                e = ee;
                LogUtil2.logWarning(e.getMessage());
            }
            // With no ssoid the list is not written, so nothing is stored for an unknown user.
            if (!TextUtils.isEmpty(ssoId)) {
                AcCoreDataBase.getDataBase(AppContext.getContext()).opAuthInfoDao().insertOrUpdate(ssoId, list);
            }
        }
        return response;
    }
}
