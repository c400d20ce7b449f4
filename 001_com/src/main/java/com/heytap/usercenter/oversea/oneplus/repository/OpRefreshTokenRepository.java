/*
 * Runs account-related network calls and, for the session-refresh call, rewrites local account
 * state from the server result. Three calls use the token handle, which gets an access token from
 * the account provider and passes it to the remote source; the short-token and refresh calls need
 * no token. On refresh success, saveCallResult copies the result into a UserInfo. insertNewTb
 * stores the account row and secondary tokens and sends broadcasts. updateUserData then overwrites
 * device id, tokens and profile fields, and updateSecondaryToken reports the requesting app's
 * login result. Finally, the first system account of a fixed type is removed.
 */
package com.heytap.usercenter.oversea.oneplus.repository;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.op.utils.OPConstants;
import com.heytap.usercenter.oversea.oneplus.data.OpDiffLoginResult;
import com.heytap.usercenter.oversea.oneplus.data.OpHeyTapAuthBean;
import com.heytap.usercenter.oversea.oneplus.data.OpShortTokenAuthBean;
import com.heytap.usercenter.oversea.oneplus.data.OpTeltaTraBean;
import com.heytap.usercenter.oversea.oneplus.repository.remote.OpRefreshTokenDataSource;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.constant.PublicContext;
import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.di.Remote;
import com.platform.usercenter.account.push.IPush;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo;
import com.platform.usercenter.account.storage.table.UpdateAccountInfo;
import com.platform.usercenter.account.storage.table.UpdateDeviceId;
import com.platform.usercenter.account.storage.table.UpdatePrimaryTokenAndTicket;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.api.IMsgBoxProvider;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.PrototypeUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.PackageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OpRefreshTokenRepository implements IOpRefreshTokenRepository {
    private static final String TAG = "OpRefreshTokenRepository";
    /**
     * 外部调用
     */
    private final OpRefreshTokenDataSource mRemote;
    /**
     * Local store that receives the account row, the token and profile updates, and the secondary
     * tokens during a refresh.
     */
    private final IStorageRepository mStorageRepository;
    /**
     * Stays null if the constructor's component lookup throws; every token-based call reads it
     * when asking for the access token.
     */
    private IAccountProvider mProvider;

    OpRefreshTokenRepository(@Remote OpRefreshTokenDataSource remote, @Local IStorageRepository storageRepository) {
        try {
            mProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }
        mRemote = remote;
        mStorageRepository = storageRepository;
    }

    /**
     * 更新延长token后OP账号信息
     */
    private void insertNewTb(UserInfo userInfo, OpDiffLoginResult refreshTokenEntity) {
        UCLogUtil.i("OPRefreshTokenProtocolinsertNewTb");
        // The account row takes its fields from the refreshed user info plus the current time. The
        // ssoid's hashCode is stored as a decimal string: for example, an ssoid of "a" gives "97",
        // and a negative hash keeps its minus sign.
        AccountInfo localUserInfo = new AccountInfo(
                userInfo.ssoid,
                userInfo.primaryToken,
                userInfo.refreshTicket,
                userInfo.userName,
                userInfo.country,
                PrototypeUtil.value(userInfo.needBind),
                PrototypeUtil.value(userInfo.nameModified),
                System.currentTimeMillis(),
                userInfo.avatarUrl,
                userInfo.deviceId,
                userInfo.accountName,
                "1",
                "1", "" + userInfo.ssoid.hashCode(), "");
        // Stored before the secondary tokens, which are keyed by the same ssoid.
        mStorageRepository.insert(localUserInfo);
        UCLogUtil.i(TAG, "insertNewTb OK");
        Map<String, String> secondaryTokenMap = userInfo.secondaryTokenMap;
        // A null or empty map skips the batch insert entirely.
        if (secondaryTokenMap != null && secondaryTokenMap.size() > 0) {
            final List<SecondaryTokenInfo> secondaryTokenInfos = new ArrayList<>(secondaryTokenMap.size());
            for (Map.Entry<String, String> entry : secondaryTokenMap.entrySet()) {
                String pkg = entry.getKey();
                String token = entry.getValue();
                // Each token is stored together with the signature digest of its package, read on
                // this device.
                String signature = ApkInfoHelper.getSignatureDigest(pkg, BaseApp.mContext);
                SecondaryTokenInfo secondaryTokenInfo = new SecondaryTokenInfo(userInfo.ssoid, pkg, signature,
                        token, "" + userInfo.ssoid.hashCode(), "");
                secondaryTokenInfos.add(secondaryTokenInfo);
            }
            mStorageRepository.insertAllSecondary(secondaryTokenInfos);
        }
        // These broadcasts go out before updateUserData applies the device id, token and profile
        // updates below.
        SendBroadCastHelper.sendComponentSafeLoginSuccess(JsonUtils.toJson(userInfo));
        SendBroadCastHelper.sendAccountRefreshSuccess();
        // A null secondaryTokenMap in the response is treated as empty by updateSecondaryToken.
        // The same tokens are inserted a second time there.
        updateUserData(refreshTokenEntity);
        // The push helper is resolved through ARouter by path; if that yields null, push setup is
        // simply skipped.
        IPush iPush = (IPush) ARouter.getInstance().build("/export/pushHelper").navigation();
        if (iPush != null) {
            iPush.initMcs(BaseApp.mContext);
        }
        try {
            // bindAndDel runs for two message keys, NOLOGIN_INVITE and LOCAL_NOLOGIN_INVITE. A
            // failed component lookup is only logged and does not stop the refresh.
            IMsgBoxProvider iMsgBoxProvider = HtClient.get().getComponentService().getProvider(IMsgBoxProvider.class);
            if (iMsgBoxProvider != null) {
                iMsgBoxProvider.bindAndDel(BaseApp.mContext, "NOLOGIN_INVITE", PublicContext.USERCENTRT_PKG_NAGE);
                iMsgBoxProvider.bindAndDel(BaseApp.mContext, "LOCAL_NOLOGIN_INVITE", PublicContext.USERCENTRT_PKG_NAGE);
            }
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }
    }

    /**
     * 登录成功，将二级token入库，并且将授权结果以广播的形式发送给授权列表，并告知app使用
     */
    private void updateSecondaryToken(String ssoid, String userName, Map<String, String> n_secondaryTokenMap) {
        // Package of the app that requested the login; whether the map holds an entry for it
        // decides the result sent back.
        String packageName = GlobalReqPackageManager.getInstance().getPackageName();
        if (n_secondaryTokenMap == null) {
            n_secondaryTokenMap = Collections.emptyMap();
        }
        List<SecondaryTokenInfo> secondaryList = new ArrayList<>(n_secondaryTokenMap.size());
        // Stays empty unless the map has an entry for the requesting package, and an empty value
        // selects the failure result below.
        String myPkgTokenStr = "";

        Set<Map.Entry<String, String>> sets = n_secondaryTokenMap.entrySet();
        Iterator<Map.Entry<String, String>> iterator = sets.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String val = entry.getValue();
            if (packageName.equals(key)) {
                myPkgTokenStr = val;
            }
            String signature = ApkInfoHelper.getSignatureDigest(key, BaseApp.mContext);
            // Tokens for every package in the map are stored, not only the requesting one; the
            // hash column is derived from the ssoid as in insertNewTb.
            SecondaryTokenInfo info = new SecondaryTokenInfo(ssoid, key, signature, val, "" + ssoid.hashCode(), "");
            secondaryList.add(info);
        }
        mStorageRepository.insertAllSecondary(secondaryList);
        PackageUtil.saveCurrentUploadPackages();
        final UserEntity backEntity;
        // An empty or missing token yields code 30001007 with no user name or token; otherwise the
        // result is code 30001001 carrying the user name and token. For example, package p with
        // map {p: t} gives success carrying t, while an empty map gives failed.
        if (TextUtils.isEmpty(myPkgTokenStr)) {
            backEntity = new UserEntity(30001007, "failed", null, null);
        } else {
            backEntity = new UserEntity(30001001, "success", userName, myPkgTokenStr);
        }
        UCLogUtil.i("OPRefreshTokenProtocol sendLoginResultBroadcast backEntity:" + backEntity.getResultMsg());
        // The same result is sent to the requesting package, to this app, and possibly to a cloud
        // app, followed by a user-info-changed broadcast with empty fields.
        SendBroadCastHelper.sendLoginResultBroadcast(HtClient.get().getContext(), packageName, backEntity);
        SendBroadCastHelper.sendLoginResultToSelf(BaseApp.mContext, backEntity);
        SendBroadCastHelper.sendLoginResultToCloudAppIfNeed(BaseApp.mContext, packageName, backEntity);
        SendBroadCastHelper.sendUserInfoChangedBroadcast(BaseApp.mContext, "", "", "");
    }

    /**
     * Applies three updates in a fixed order: device id, then primary token and ticket, then
     * profile fields.
     */
    private void updateToken(UpdateDeviceId deviceId, UpdatePrimaryTokenAndTicket primaryTokenAndTicket,
                             UpdateAccountInfo accountInfo) {
        mStorageRepository.updateDeviceId(deviceId);
        mStorageRepository.updatePrimaryTokenAndTicket(primaryTokenAndTicket);
        mStorageRepository.updateAccountInfo(accountInfo);
    }

    /**
     * 更新延长token后其他账号信息
     */
    private void updateUserData(OpDiffLoginResult refreshTokenEntity) {
        // All updates are keyed by the refresh result's ssoid, the same one insertNewTb has just
        // stored, so they target that row.
        UpdatePrimaryTokenAndTicket primaryTokenAndTicket =
                new UpdatePrimaryTokenAndTicket(refreshTokenEntity.ssoid, refreshTokenEntity.primaryToken,
                        refreshTokenEntity.refreshTicket);
        updateToken(
                new UpdateDeviceId(refreshTokenEntity.ssoid, refreshTokenEntity.deviceId),
                primaryTokenAndTicket,
                new UpdateAccountInfo(refreshTokenEntity.ssoid,
                        refreshTokenEntity.accountName,
                        PrototypeUtil.value(refreshTokenEntity.isNeedBind),
                        refreshTokenEntity.userName,
                        PrototypeUtil.value(refreshTokenEntity.isNameModified),
                        refreshTokenEntity.avatarUrl));
        updateSecondaryToken(refreshTokenEntity.ssoid, refreshTokenEntity.userName,
                refreshTokenEntity.secondaryTokenMap);
        UCLogUtil.i(TAG, "am Token Update Success");
    }

    /**
     * OP-获取Token，并与IDP完成Token交互，返回OP-雷神ID
     *
     * @param country 用户国家
     */
    @Override
    public LiveData<Resource<OpHeyTapAuthBean.Response>> opHeyTapAuth(String country) {
        // Both the access token from the provider and the country are passed to the remote call.
        return new BaseNetworkBound<OpHeyTapAuthBean.Response, OpHeyTapAuthBean.Response>(new BaseProtocolTokenHandle<OpHeyTapAuthBean.Response>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<OpHeyTapAuthBean.Response>> createCall(String secondaryToken) {
                return mRemote.opHeyTapAuth(secondaryToken, country);
            }

            @Override
            protected LiveData<String> getSecondaryToken() {
                return mProvider.getAccessToken();
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<OpShortTokenAuthBean.Response>> opShortTokenAuth(String shortToken) {
        // The no-token handle overrides only createCall, so the short token is the call's sole
        // input.
        return new BaseNetworkBound<OpShortTokenAuthBean.Response, OpShortTokenAuthBean.Response>(new BaseProtocolNoTokenHandle<OpShortTokenAuthBean.Response>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<OpShortTokenAuthBean.Response>> createCall() {
                return mRemote.opShortTokenAuth(shortToken);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<OpTeltaTraBean.Response>> opTeltaTra(String pgk) {
        // The pgk argument is sent to the remote source together with the access token.
        return new BaseNetworkBound<OpTeltaTraBean.Response, OpTeltaTraBean.Response>(new BaseProtocolTokenHandle<OpTeltaTraBean.Response>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<OpTeltaTraBean.Response>> createCall(String secondaryToken) {
                return mRemote.opTeltaTra(secondaryToken, pgk);
            }

            @Override
            protected LiveData<String> getSecondaryToken() {
                return mProvider.getAccessToken();
            }
        }).asLiveData();
    }

    /**
     * 延长 Op Session的法定
     */
    @Override
    public LiveData<Resource<OpDiffLoginResult>> refreshToken(String ssoid, String userToken) {
        // Uses the no-token handle because the ssoid and the user token are both sent directly as
        // arguments.
        return new BaseNetworkBound<OpDiffLoginResult, OpDiffLoginResult>(new BaseProtocolNoTokenHandle<OpDiffLoginResult>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<OpDiffLoginResult>> createCall() {
                return mRemote.refreshToken(ssoid, userToken);
            }

            @Override
            protected void saveCallResult(@NonNull OpDiffLoginResult localBean) {
                UCLogUtil.i("OpRefreshTokenRepository", " saveCallResult Success");
                // Both userToken and primaryToken are filled from the result's primaryToken.
                UserInfo userInfo = new UserInfo();
                userInfo.userToken = localBean.primaryToken;
                userInfo.accountName = localBean.accountName;
                userInfo.userName = localBean.userName;
                userInfo.ssoid = localBean.ssoid;
                userInfo.deviceId = localBean.deviceId;
                userInfo.nameModified = localBean.isNameModified;
                userInfo.needBind = localBean.isNeedBind;
                userInfo.country = localBean.country;
                userInfo.avatarUrl = localBean.avatarUrl;
                userInfo.primaryToken = localBean.primaryToken;
                userInfo.refreshTicket = localBean.refreshTicket;
                userInfo.firstName = localBean.firstName;
                userInfo.lastName = localBean.lastName;
                // Local account state is written before the system-account cleanup, so it is
                // stored even when no account of that type exists.
                insertNewTb(userInfo, localBean);
                AccountManager accountManager = AccountManager.get(BaseApp.mContext);
                // The account type string is produced at runtime by an OPConstants helper rather
                // than written as a literal.
                String accountType = OPConstants.getNormalStrByDecryptXOR8("kge&gfmxd}{&ikkg}f|");
                Account[] accounts = accountManager.getAccountsByType(accountType);
                // Only the first account of that type is removed, and only on API 22 or later,
                // where removeAccountExplicitly exists; on older releases nothing is removed.
                if (null != accounts && accounts.length > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        accountManager.removeAccountExplicitly(accounts[0]);
                    }
                }
                UCLogUtil.i("OpRefreshTokenRepository", "am Token Clear Success");
            }

            @Override
            protected boolean shouldSaveResult() {
                // Always opts in, so a successful refresh result is handled by saveCallResult
                // above.
                return true;
            }
        }).asLiveData();
    }
}
