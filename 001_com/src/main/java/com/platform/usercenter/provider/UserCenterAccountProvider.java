package com.platform.usercenter.provider;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixlalor.account.util.AccountUtils;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.usercenter.ApkInject;
import com.platform.usercenter.account.api.provider.IUserCenterAccountProvider;
import com.platform.usercenter.account.push.AccountInfoHelper;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.AccountToken;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.BizAuthResponse;
import com.platform.usercenter.repository.IBizAuthRepository;
import com.platform.usercenter.repository.ILogoutRepository;

import javax.inject.Inject;

import app.env.PackageUtils;
import router.core.Router;

/**
 * The user center's account service for the other modules: removing an account that was signed
 * out elsewhere, the token report and the auth login of a business app.
 */
@Route(path = "/acUserCenter/AccountProvider")
public class UserCenterAccountProvider implements IUserCenterAccountProvider {

    @Inject
    ILogoutRepository iLogoutRepository;

    @Inject
    IBizAuthRepository mBizAuthRepository;

    @Override
    public void init(Context context) {
        ApkInject.init();
        ApkInject.getInstance().inject(this);
    }

    @Override
    public void exitAccount(Context context, String ssoid) {
        // only the signed-in account is signed out; a push that names no account is for the signed-in one (as
        // OPushProcessor matches it)
        AccountAndSecondaryToken signedIn = AccountInfoHelper.getAccountInfo();
        if (signedIn != null && (TextUtils.isEmpty(ssoid) || ssoid.equals(signedIn.getAccountInfo().getSsoid()))) {
            iLogoutRepository.deleteDefaultAccount(signedIn.getAccountInfo().getSsoid());
        }
        // the newer sign-in's account, signed out as its push handler (ExitAccountPushHandler) does: a push that names
        // no account is ignored there, and a missing sign-in provider skips it
        IAcSignInProvider provider = Router.getInstance().getService(IAcSignInProvider.class);
        if (!TextUtils.isEmpty(ssoid) && provider != null && ssoid.equals(Router.getInstance().getService(ICoreProvider.class).getDbUserInfo().ssoid)) {
            provider.startSignInFromSource(PackageUtils.getSourceInfo(), false, "push");
        }
        // the launcher's own sign-in of that account (its system account, whose openId is the ssoid) ends with the account
        AccountManager am = AccountManager.get(context);
        for (Account account : am.getAccountsByType(AccountUtils.ACCOUNT_TYPE)) {
            if (!TextUtils.isEmpty(ssoid) && ssoid.equals(am.getUserData(account, "openId"))) {
                am.removeAccountExplicitly(account);
            }
        }
    }

    @Override
    public void tokenReport() {
        DcsReport.getInstance().report();
    }

    @Override
    public Resource<BizAuthResponse> requestAuthLoginSync(AccountToken loginAccount, String calleePkg, String calleeSign,
                                                          @Nullable String needRegisterId, String bizTraceId, String origin) {
        // The caller passes the repository's arguments in its order: app key, environment, ticket
        // number, package name and version.
        return mBizAuthRepository.requestAuthLoginSync(loginAccount, calleePkg, calleeSign, needRegisterId, bizTraceId, origin);
    }
}
