/*
 * Exposes the account token store to other modules as an ICoreProvider, each method reading from
 * or forwarding to the AcTokenManager singleton. Two records are read: the account token, holding
 * access, id and refresh tokens, and the primary token, holding the primary token, refresh ticket
 * and profile. String getters return "" and log asynchronously when their record is absent, or
 * else whatever the record holds. init must run before getDeviceId, since it sets the only stored
 * state, the context.
 */
package com.platform.account.token.manager;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.datacenter.bean.AcInvalidInfo;
import com.platform.account.db.token.table.AcAccountToken;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.token.manager.utils.AcDeviceIdUtils;

import account.nearlog.LogUtil2;
import app.livedata.ComputeLiveData;

/**
 * Registered under this ARouter path, so callers obtain the provider by path instead of by class.
 */
@Route(path = "/acDataCenter/DataCenterProvider", name = "core模块provider")
public class AcCoreProvider implements ICoreProvider {
    private static final String TAG = "AcCoreProvider";
    /**
     * Set only by init; null until then.
     */
    private Context mContext;

    @Override
    public String getAccessToken() {
        // Returned unchanged when there is no account token.
        String accessToken = "";
        AcAccountToken acAccountToken = AcTokenManager.getInstance().getAccountToken();
        if (acAccountToken == null) {
            LogUtil2.logAsync(TAG, "getAccessToken accountToken is null");
            return accessToken;
        }
        accessToken = acAccountToken.getAccessToken();
        return accessToken;
    }

    @Override
    public AcDbUserInfo getDbUserInfo() {
        // A bean is always returned; with no primary token every field keeps its default.
        AcDbUserInfo acDbUserInfo = new AcDbUserInfo();
        AcPrimaryTokenInfo acPrimaryTokenInfo = AcTokenManager.getInstance().getPrimaryToken();
        if (acPrimaryTokenInfo != null) {
            acDbUserInfo.ssoid = acPrimaryTokenInfo.getSsoid();
            acDbUserInfo.userName = acPrimaryTokenInfo.getUserName();
            acDbUserInfo.accountName = acPrimaryTokenInfo.getAccountName();
            acDbUserInfo.country = acPrimaryTokenInfo.getCountry();
            acDbUserInfo.isNeed2Bind = acPrimaryTokenInfo.getIsNeed2Bind();
            acDbUserInfo.isNameModified = acPrimaryTokenInfo.getIsNameModified();
            acDbUserInfo.avatar = acPrimaryTokenInfo.getAvatar();
        }
        return acDbUserInfo;
    }

    @Override
    public String getDeviceId() {
        // Uses the context from init, so this depends on init having run.
        return AcDeviceIdUtils.deviceIdByUrlEncode(mContext);
    }

    @Override
    public String getIdToken() {
        String idToken = "";
        AcAccountToken acAccountToken = AcTokenManager.getInstance().getAccountToken();
        if (acAccountToken == null) {
            LogUtil2.logAsync(TAG, "getIdToken accountToken is null");
            return idToken;
        }
        idToken = acAccountToken.getIdToken();
        return idToken;
    }

    @Override
    public AcInvalidInfo getInValidInfo() {
        AcInvalidInfo acInvalidInfo = new AcInvalidInfo();
        AcAccountToken accountToken = AcTokenManager.getInstance().getAccountToken();
        AcPrimaryTokenInfo primaryToken = AcTokenManager.getInstance().getPrimaryToken();
        // Each field is chosen on its own: the account token wins when its value is non-empty,
        // otherwise the primary token's value is used. E.g. account status "s1" with empty cause
        // and primary cause "c2" gives status "s1" and cause "c2"; if both are empty the field is
        // left unset.
        if (accountToken != null && !TextUtils.isEmpty(accountToken.getLoginStatus())) {
            acInvalidInfo.setLoginStatus(accountToken.getLoginStatus());
        } else if (primaryToken != null && !TextUtils.isEmpty(primaryToken.getLoginStatus())) {
            acInvalidInfo.setLoginStatus(primaryToken.getLoginStatus());
        }

        if (accountToken != null && !TextUtils.isEmpty(accountToken.getExpiredCauseCode())) {
            acInvalidInfo.setExpiredCauseCode(accountToken.getExpiredCauseCode());
        } else if (primaryToken != null && !TextUtils.isEmpty(primaryToken.getExpiredCauseCode())) {
            acInvalidInfo.setExpiredCauseCode(primaryToken.getExpiredCauseCode());
        }

        return acInvalidInfo;
    }

    @Override
    public LiveData<String> getLiveDataAccessToken() {
        // A new wrapper is built on every call; its value is whatever getAccessToken returns each
        // time ComputeLiveData computes it.
        ComputeLiveData<String> accessTokenLiveData = new ComputeLiveData<String>() {
            @Override
            public String compute() {
                return AcCoreProvider.this.getAccessToken();
            }
        };
        return accessTokenLiveData.getLiveData();
    }

    @Override
    public String getOldSecondaryToken(Context context) {
        String oldSecondaryToken = "";
        // Looks up by the package name of the passed context, not of the one from init.
        AcPrimaryAndSecondaryToken accountAndSecondaryToken = AcTokenManager.getInstance()
                .queryPrimaryAndSecondaryToken(context.getPackageName());
        // Returns "" when the pair or its secondary part is missing.
        if (accountAndSecondaryToken == null || accountAndSecondaryToken.getSecondaryTokenInfo() == null) {
            LogUtil2.logAsync(TAG, "getOldSecondaryToken accountAndSecondaryToken is null");
            return "";
        }
        oldSecondaryToken = accountAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken();
        return oldSecondaryToken;
    }

    @Override
    public String getPrimaryToken() {
        String primaryToken = "";
        // A missing primary token gives "" rather than null.
        AcPrimaryTokenInfo primaryTokenInfo = AcTokenManager.getInstance().getPrimaryToken();
        if (primaryTokenInfo == null) {
            LogUtil2.logAsync(TAG, "getPrimaryToken primaryTokenInfo is null");
            return primaryToken;
        }
        primaryToken = primaryTokenInfo.getPrimaryToken();
        return primaryToken;
    }

    @Override
    public String getRefreshTicket() {
        String refreshTicket = "";
        // The refresh ticket is read from the primary token, while getRefreshToken reads the
        // account token.
        AcPrimaryTokenInfo primaryTokenInfo = AcTokenManager.getInstance().getPrimaryToken();
        if (primaryTokenInfo == null) {
            LogUtil2.logAsync(TAG, "getRefreshTicket primaryTokenInfo is null");
            return refreshTicket;
        }
        refreshTicket = primaryTokenInfo.getRefreshTicket();
        return refreshTicket;
    }

    @Override
    public String getRefreshToken() {
        String refreshToken = "";
        AcAccountToken acAccountToken = AcTokenManager.getInstance().getAccountToken();
        if (acAccountToken == null) {
            LogUtil2.logAsync(TAG, "getRefreshToken accountToken is null");
            return refreshToken;
        }
        refreshToken = acAccountToken.getRefreshToken();
        return refreshToken;
    }

    @Override
    public boolean hasPrimaryTokenButNoAccessToken() {
        AcPrimaryTokenInfo primaryToken = AcTokenManager.getInstance().getPrimaryToken();
        AcAccountToken accountToken = AcTokenManager.getInstance().getAccountToken();
        // True only for primary present and account absent; both absent, or both present, gives
        // false.
        if (primaryToken != null && accountToken == null) {
            return true;
        }
        return false;
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public boolean isLogin() {
        return AcTokenManager.getInstance().isLogin();
    }

    @Override
    public Cursor queryCursorByPkg(String pkg, String token) {
        // The cursor comes straight from the token manager; closing it is left to the caller.
        return AcTokenManager.getInstance().querySecondaryTokenCursorByPkg(pkg,token);
    }

    @Override
    public Cursor queryCursorForAccountStatus(String pkg) {
        return AcTokenManager.getInstance().queryPrimaryTokenAccountStatusCursor();
    }

    @Override
    public Cursor queryCursorForDbLogin(String pkg, String token) {
        return AcTokenManager.getInstance().querySecondaryTokenCursorForDbLogin(pkg, token);
    }

    @Override
    public int refresh(String action, AcSourceInfo acSourceInfo) {
        // Only the result code of the refresh is passed on; the rest of the result object is
        // dropped.
        return AcTokenManager.getInstance().refresh(action, acSourceInfo).getCode();
    }

    @Override
    public int resetPdRefreshToken(AcSourceInfo acSourceInfo) {
        // As with refresh, only the code of the reset result reaches the caller.
        return AcTokenManager.getInstance().resetPdRefreshToken(acSourceInfo).getCode();
    }

    @Override
    public void setTokenInvalid(AcSourceInfo acSourceInfo, String errorCode) {
        AcTokenManager.getInstance().setTokenInvalid(acSourceInfo, errorCode);
    }

    /**
     * Counterpart of setTokenInvalid; it is not declared in ICoreProvider here, so callers need
     * this class type to reach it.
     */
    public void setTokenValid(AcSourceInfo acSourceInfo) {
        AcTokenManager.getInstance().setTokenValid(acSourceInfo);
    }

}
