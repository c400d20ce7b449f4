/*
 * Saves a logged-in account locally and reads its tokens back. parseData maps a LoginResult to
 * UserInfo. insertOrUpdate then sets the network region, records the last login, stamps the
 * secondary-token update time and calls insertNewTb. insertNewTb writes the account row and the
 * per-package secondary tokens, plus the account token and profile when present, and then
 * announces the login. The query methods read the same stores: the access token comes from the
 * token repository, and the secondary token is found by the current global package name and its
 * signature digest, the same pair insertNewTb keys rows by.
 */
package com.platform.usercenter.repository.local;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.heytap.statistics.NearMeStatistics;
import com.oplus.modularkit.request.NetRequestManager;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.constant.PublicContext;
import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.AccountToken;
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.api.IMsgBoxProvider;
import androidx.lifecycle.ComputableLiveData;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.SelectAcBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.repository.ILoginRecordRepository;
import com.platform.usercenter.repository.IUserDataSource;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.PrototypeUtil;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocalUserDataSource implements IUserDataSource {

    /**
     * Marker for a masked username; a login name that contains it is not kept in the last-login
     * record.
     */
    private static final String PHONE_FORMAT = "***";

    private final Context mContext;
    private final IStorageRepository mStorageRepository;
    private final ILoginRecordRepository mLoginRecordRepository;
    private final IAccountTokenRepository mAccountTokenRepository;

    public LocalUserDataSource(Context context, @Local IStorageRepository storageRepository, ILoginRecordRepository loginRecordRepository, @Local IAccountTokenRepository accountTokenRepository) {
        this.mContext = context;
        this.mStorageRepository = storageRepository;
        this.mLoginRecordRepository=loginRecordRepository;
        this.mAccountTokenRepository = accountTokenRepository;
    }

    /**
     * Requires a non-null ssoid, because its hashCode is stored as a string in both the account
     * row and every secondary-token row.
     */
    private void insertNewTb(UserInfo userInfo){
        AccountInfo accountInfo = new AccountInfo(userInfo.ssoid,(userInfo.primaryToken),
                userInfo.refreshTicket,userInfo.userName,userInfo.country,
                PrototypeUtil.value(userInfo.needBind), PrototypeUtil.value(userInfo.nameModified),
                System.currentTimeMillis(),userInfo.avatarUrl,
                userInfo.deviceId,userInfo.accountName,"1","1",userInfo.ssoid.hashCode()+"","");
        mStorageRepository.insert(accountInfo);
        Map<String,String> secondaryTokenMap = userInfo.secondaryTokenMap;
        // A null or empty map skips the secondary-token insert; otherwise all entries are written
        // in one batch call.
        if (secondaryTokenMap!=null && secondaryTokenMap.size() > 0){
            List<SecondaryTokenInfo> secondaryTokenInfoList = new ArrayList<>(secondaryTokenMap.size());
            for (Map.Entry<String,String> entry:secondaryTokenMap.entrySet()) {
                String pkgName = entry.getKey();
                String token = entry.getValue();
                // Each token is stored with the signing digest of its package on this device, so a
                // later lookup must present the same package and digest to find it.
                String digest = ApkInfoHelper.getSignatureDigest(pkgName,mContext);
                SecondaryTokenInfo secondaryTokenInfo = new SecondaryTokenInfo(userInfo.ssoid,pkgName,digest,token,userInfo.ssoid.hashCode()+"","");
                secondaryTokenInfoList.add(secondaryTokenInfo);
            }
            mStorageRepository.insertAllSecondary(secondaryTokenInfoList);
        }
        // The account token and the profile row are written only when the login carried an account
        // token; otherwise only the tables above change.
        if(null!= userInfo.accountToken){
            AccountToken accountToken = new AccountToken(userInfo.ssoid,userInfo.accountToken.idToken,userInfo.accountToken.accessToken,userInfo.accountToken.refreshToken);
            mAccountTokenRepository.insertToken(accountToken);
            UserProfileInfo userProfileInfo= new UserProfileInfo(userInfo.ssoid);
            userProfileInfo.setAccountName(userInfo.accountName);
            userProfileInfo.setUserName(userInfo.userName);
            userProfileInfo.setDeviceId(userInfo.deviceId);
            userProfileInfo.setNameHasModified(userInfo.nameModified);
            userProfileInfo.setRealName(userInfo.userFullName);
            userProfileInfo.setFirstName(userInfo.firstName);
            userProfileInfo.setLastName(userInfo.lastName);
            userProfileInfo.setAvatarUrl(userInfo.avatarUrl);
            userProfileInfo.setCountry(userInfo.country);
            mAccountTokenRepository.insertUserInfo(userProfileInfo);

        }
        // Catching Throwable keeps a statistics failure from stopping the broadcasts and
        // message-box cleanup below.
        try {
            NearMeStatistics.setSsoID(mContext, userInfo.ssoid);
        }catch (Throwable throwable){
            UCLogUtil.e("NearMeStatistics error");
        }
        // The broadcasts are sent only after every storage write above, and the first one carries
        // the whole UserInfo as JSON.
        SendBroadCastHelper.sendComponentSafeLoginSuccess(JsonUtils.toJson(userInfo));
        SendBroadCastHelper.sendAccountRefreshSuccess();
        // Removes both no-login invite messages for the user-center package; a missing provider is
        // skipped and a ComponentException is only logged.
        try {
            IMsgBoxProvider msgBoxProvider = HtClient.get().getComponentService().getProvider(IMsgBoxProvider.class);
            if (msgBoxProvider != null) {
                msgBoxProvider.bindAndDel(mContext,"NOLOGIN_INVITE", PublicContext.USERCENTRT_PKG_NAGE);
                msgBoxProvider.bindAndDel(mContext,"LOCAL_NOLOGIN_INVITE", PublicContext.USERCENTRT_PKG_NAGE);
            }
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }
    }



    /**
     * Example: username "user01" with countryCode "86" is saved with "+86". A null username, or
     * one containing "***", is saved as "" with an empty country code, so only the ssoid and the
     * time are kept.
     */
    private void saveLastLogin(String loginUsername, String ssoid, String countryCode) {
        if(!StringUtil.isEmpty(countryCode)&&!countryCode.startsWith("+")){
            countryCode="+"+countryCode;
        }
        if(loginUsername == null || loginUsername.contains(PHONE_FORMAT)){
            loginUsername = "";
            countryCode = "";
        }
        // Turns a remaining null country code into an empty string, so the saved record never
        // holds null there.
        if(countryCode==null){
            countryCode="";
        }
        SelectAcBean selectAcBean = new SelectAcBean(ssoid,loginUsername,countryCode,System.currentTimeMillis());
        mLoginRecordRepository.insertOrUpdateLoginRecord(selectAcBean);
    }

    @Override
    public void insertOrUpdate(UserInfo userInfo) {
        NetRequestManager.getInstance().setRegion(userInfo.country);
        saveLastLogin(userInfo.loginUsername,userInfo.ssoid,userInfo.countryCode);
        //保存当前更新时间
        SPreferenceCommonHelper.setLong(BaseApp.mContext, "KEY_SECONDARY_TOKEN_UPDATE_TIME", System.currentTimeMillis());
        insertNewTb(userInfo);
    }

    @Override
    public UserInfo parseData(LoginResult userInfo) {
        UserInfo data = new UserInfo();
        data.ssoid = userInfo.ssoid;
        data.userToken = data.refreshTicket = userInfo.refreshTicket;
        data.primaryToken = userInfo.primaryToken;
        data.userName = userInfo.userName;
        data.needBind = userInfo.isNeedBind;
        data.nameModified = userInfo.isNameModified;
        data.accountName = userInfo.accountName;
        data.deviceId = userInfo.deviceId;
        data.secondaryTokenMap = userInfo.secondaryTokenMap;
        data.userFullName = userInfo.userFullName;
        data.firstName = userInfo.firstName;
        data.lastName = userInfo.lastName;
        data.avatarUrl = userInfo.avatarUrl;
        data.country = userInfo.country;
        data.refreshTicket = userInfo.refreshTicket;
        data.loginUsername = userInfo.loginUsername;
        data.accountToken=userInfo.accountToken;
        return data;
    }

    @Override
    public ComputableLiveData<String> queryAccessToken() {
        return new ComputableLiveData<String>() {
            @Override
            protected String compute() {
                AccountToken accountToken = mAccountTokenRepository.syncQueryAccountToken();
                if(null !=accountToken){
                    return accountToken.getAccessToken();
                }
                return null;
            }
        };
    }

    @Override
    public ComputableLiveData<String> querySecondaryToken() {
        return new ComputableLiveData<String>() {
            @Override
            protected String compute() {
                String globalPkg = GlobalReqPackageManager.getInstance().getPackageName();
               String digest = ApkInfoHelper.getSignatureDigest(globalPkg,mContext);
                AccountAndSecondaryToken entity=mStorageRepository.syncQueryInfoByPkg(globalPkg,digest);
                if(entity!=null){
                    return entity.getSecondaryTokenInfo().getSecondaryToken();
                }
                return null;
            }
        };
    }

    @Override
    public LiveData<AccountAndSecondaryToken> querySecondaryTokenEntity() {
        String globalPkg = GlobalReqPackageManager.getInstance().getPackageName();
        String digest = ApkInfoHelper.getSignatureDigest(globalPkg,mContext);
        return mStorageRepository.queryInfoByPkg(globalPkg,digest);
    }

    @Override
    public void insertOrUpdate(LoginResult userInfo) {
        if (userInfo == null) {
            UCLogUtil.e("userInfo is null");
            return;
        }
        insertOrUpdate(parseData(userInfo));
    }
}
