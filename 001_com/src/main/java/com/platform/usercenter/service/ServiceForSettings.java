/*
 * Answers Messenger requests from a bound client with the stored account's profile, avatar and
 * red-dot state, and hands message-box requests to a provider found through ARouter. onBind
 * returns a Messenger whose Handler runs on a background work looper, so handleMessage runs off
 * the main thread. handleMessage looks up the account for this package, and updateData replies
 * through the request's replyTo Messenger with a Bundle. An update request then also refreshes the
 * token, observes fresh profile and red-dot data on the main thread, loads the avatar on a disk-IO
 * thread, caches it to a file and broadcasts the change. Later replies read the package, the
 * signature digest, realName and mIsExp, which onCreate sets.
 */
package com.platform.usercenter.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.ApkInject;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.RefreshToken;
import com.platform.usercenter.account.apk.AccountOfflineTrace;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.apk.SetEntryTrace;
import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.account.utils.BroadcastHelper;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.api.IMsgBoxProvider;
import com.platform.usercenter.api.IUserInfoProvider;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.BasicParams;
import com.platform.usercenter.data.RedDotTreeBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tools.ui.BitmapHelper;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.ServiceInjector;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.AccountUtil;

import java.io.File;

@IgnoreTrace
public class ServiceForSettings extends Service implements Handler.Callback {
    private static final String TAG = ServiceForSettings.class.getSimpleName();

    /**
     * Request codes read from msg.what. Each reply reuses the request's what. GET and UPDATE both
     * get an immediate profile reply, and only UPDATE goes on to fetch fresh data.
     */
    private static final int MSG_GET_MESSAGE_BOX_INFO = 1;
    private static final int MSG_GET_MESSAGE_USER_PROFILE = 2;
    private static final int MSG_UPDATE_MESSAGE_USER_PROFILE = 3;

    /**
     * Extra key on both update broadcasts. Its int value is MSG_GET_MESSAGE_USER_PROFILE.
     */
    private static final String KEY_USERCENTER_BROADCAST_GET_USERPROFILE = "USERCENTER_BROADCAST_GET_USERPROFILE";
    /**
     * sendUserProfileUpdateBroadcast sends the same extra under both of these actions.
     */
    private static final String ACTION_BROADCAST_UPDATE_MESSAGE_BOX = XORUtils.encrypt("", 8);
    private static final String ACTION_BROADCAST_UPDATE_MESSAGE_BOX_NEW = "com.veldatia.action.service.UPDATE_MESSAGE_BOX";

    /**
     * Single background looper shared by every reply Handler. It is fetched in onCreate and again
     * in onBind, because getWorkLooper may return null.
     */
    private Looper mWorkLooper;
    private String mPkg;
    private String mPkgSign;
    /**
     * Written asynchronously by the observer set up in onCreate. It stays null until the provider
     * emits, so early profile JSON may carry a null realName.
     */
    private String realName;
    /**
     * Left false if the diff-provider lookup throws. Together with AccountUtil.isDisableArea it
     * disables the account in isEnable, and it selects the no-login tip variant.
     */
    boolean mIsExp;
    /**
     * Set by the Dagger component in onCreate. handleMessage reads it, which works because onBind,
     * and so any request, only comes after onCreate.
     */
    @Local
    IStorageRepository repository;

    @Override
    public void onCreate() {
        ServiceInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "ServiceForSettings");
        mWorkLooper = BackgroundExecutor.getWorkLooper();
        ApkInject.init();
        // Injection runs before super.onCreate, so the repository is ready before any client can
        // bind.
        ApkInject.getInstance().getApkComponent().plus().injectServiceForSettings(this);
        super.onCreate();
        mPkg = getPackageName();
        // The package name and this digest are the keys for the per-package account query in
        // handleMessage.
        mPkgSign = ApkInfoHelper.getSignatureDigest(mPkg, this);
        try {
            // observeForever needs no lifecycle owner, and each emission overwrites realName. Any
            // Throwable from the lookup is only logged, and realName then stays null.
            HtClient.get().getComponentService().getProvider(IUserInfoProvider.class).queryRealName().observeForever(result -> {
                realName = result;
            });
        } catch (Throwable e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
        try {
            // A provider that returns something other than BasicParams throws ClassCastException.
            // That is caught here, and mIsExp keeps its default of false.
            mIsExp = ((BasicParams) HtClient.get().getComponentService().getProvider(IDiffProvider.class).getBasicParams()).isExp();
        } catch (Throwable e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceInjector.INSTANCE.injectOnStartCommand("Account", "Diff_Ui", "ServiceForSettings");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnBind("Account", "Diff_Ui", "ServiceForSettings");
        // Runs on each bind, before the Messenger is built. Any failure is swallowed inside
        // remoteDeleteMsgBoxInfo, so binding goes on.
        remoteDeleteMsgBoxInfo();
        if (mWorkLooper == null) {
            mWorkLooper = BackgroundExecutor.getWorkLooper();
        }
        // Without a work looper no binder is returned, so the client has nothing to send requests
        // through.
        if (mWorkLooper == null) {
            return null;
        }
        // Every Messenger built here shares the one work looper, so all requests are handled one
        // at a time in arrival order.
        return new Messenger(new Handler(mWorkLooper, this)).getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnUnbind("Account", "Diff_Ui", "ServiceForSettings");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        ServiceInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "ServiceForSettings");
        super.onDestroy();
        UCLogUtil.i(TAG, "onDestroy");
    }

    /**
     * The account is off only when both conditions hold. For example, when mIsExp is false the
     * result is true whatever the area check would say.
     */
    private boolean isEnable() {
        if (mIsExp && AccountUtil.isDisableArea()) {
            return false;
        }
        return true;
    }

    private static final String KEY_EXTRA_HAS_ACCOUNT_LOGIN = "EXTRA_HAS_ACCOUNT_LOGIN";
    private static final String KEY_USER_SETTING_DESCRIBE = "KEY_USER_SETTING_DESCRIBE";
    private static final String KEY_USER_SETTING_HAS_RED_DOT = "KEY_USER_SETTING_HAS_RED_DOT";
    private static final String KEY_USER_PROFILE_AVATAR_FILE_URI = "USER_PROFILE_AVATAR_FILE_URI";
    private static final String KEY_USER_PROFILE_FULLNAME = "USER_PROFILE_FULLNAME";
    private static final String KEY_USER_PROFILE_JSON = "USER_PROFILE_JSON";
    private static final String KEY_ACCOUNT_IS_ENABLED = "ACCOUNT_IS_ENABLED";
    /**
     * Placeholder JSON put under USER_PROFILE_JSON when no profile JSON exists, so that key is
     * present in every reply.
     */
    private static final String KEY_FOR_SETTING_FIXBUG = "{\"data\":\"empty for setting fixbug\"}";

    /**
     * Requires reqMsg.replyTo to be set. The reply is a new Message carrying the request's what,
     * with the Bundle as its data.
     */
    private void sendUserProfileInfo(Message reqMsg, boolean hasAccount, String uri, String username, String profileJson) {
        Bundle bundle = new Bundle();

        bundle.putString(KEY_USER_PROFILE_AVATAR_FILE_URI, uri);
        bundle.putBoolean(KEY_EXTRA_HAS_ACCOUNT_LOGIN, hasAccount);

        bundle.putString(KEY_USER_PROFILE_FULLNAME, username);
        bundle.putBoolean(KEY_ACCOUNT_IS_ENABLED, isEnable());

        // The no-account paths of updateData, and a failed avatar load with no profile, reach here
        // with null.
        if (profileJson != null) {
            bundle.putString(KEY_USER_PROFILE_JSON, profileJson);
        } else {
            UCLogUtil.i("sendUserProfileInfo profileJson == null");
            bundle.putString(KEY_USER_PROFILE_JSON, KEY_FOR_SETTING_FIXBUG);
        }

        // These are the same two conditions uploadAccountRedpoint uses to decide whether to report
        // a dot, so the reply and the trace agree.
        if (hasAccount) {
            bundle.putBoolean(KEY_USER_SETTING_HAS_RED_DOT, AcRedDotUtil.hasRedDot("id_reddot_setting"));
        } else {
            bundle.putBoolean(KEY_USER_SETTING_HAS_RED_DOT, !AcRedDotUtil.isRedDotEffectiveTimeNoLogin());
        }
        // Used only when hasAccount is false. With an account, the setting content from
        // AcRedDotUtil is sent instead.
        String development = BaseApp.mContext.getResources().getString(R.string.ac_usercenter_nologin_tip);
        if (mIsExp) {
            development = BaseApp.mContext.getResources().getString(R.string.ac_usercenter_nologin_tip_exp);
        }
        bundle.putString(KEY_USER_SETTING_DESCRIBE, hasAccount ? AcRedDotUtil.getSettingContent() : development);

        // A RemoteException, for example because the client process has died, is printed and the
        // reply is dropped.
        Messenger serviceMessenger = reqMsg.replyTo;
        Message resMsg = Message.obtain(null, reqMsg.what);
        resMsg.setData(bundle);
        try {
            serviceMessenger.send(resMsg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @WorkerThread
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case MSG_GET_MESSAGE_BOX_INFO:
                remoteGetMsgBoxInfo(msg);
                break;

            case MSG_UPDATE_MESSAGE_USER_PROFILE:
            case MSG_GET_MESSAGE_USER_PROFILE:
                // If no account is stored for this package and signature, the default query with
                // "1" is used instead. A null result from either path reaches updateData as a
                // SettingData with null info.
                AccountAndSecondaryToken qAccountAndSecondaryToken = repository.syncQueryInfoByPkg(mPkg, mPkgSign);
                AccountInfo accountInfo = qAccountAndSecondaryToken != null ? qAccountAndSecondaryToken.getAccountInfo() : repository.syncDefaultQueryInfo("1");
                updateData(new SettingData(accountInfo), msg);
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run too, and the plain Handler
        // built in onBind does nothing there.
        return false;
    }

    @WorkerThread
    private void updateData(@NonNull SettingData entity, Message msg) {
        // A null account and a blank account name are both reported as logged out, with null
        // avatar, name and JSON, so the placeholder JSON goes out.
        if (entity.info == null) {
            UCLogUtil.i(TAG, "sendUserProfileInfo empty entity");
            sendUserProfileInfo(msg, false, null, null, null);
            uploadAccountRedpoint(false);
            return;
        }
        if (TextUtils.isEmpty(entity.info.getAccountName())) {
            UCLogUtil.i("sendUserProfileInfo empty entity.accountName");
            sendUserProfileInfo(msg, false, null, null, null);
            uploadAccountRedpoint(false);
            return;
        }
        String localUri = entity.info.getAvatar();
        // May be null, when the avatar URL is empty or has no usable base name, or empty on
        // Android R and above when the external files dir is unavailable.
        String cachePath = getCacheUriByUrl(localUri);

        String showName = entity.info.getUserName();
        if (TextUtils.isEmpty(showName)) {
            showName = getResources().getString(R.string.ac_userinfo_user_setting_nickname_unset2);
        }

        UCLogUtil.d(TAG, "cachePath:" + cachePath + " msg.what " + msg.what);

        // Only an avatar already cached on disk is sent as a URI. Otherwise this reply has no
        // avatar, and only an UPDATE request later downloads one.
        if (FileUtils.fileExists(cachePath)) {
            sendUserProfileInfo(msg, true, getUriString(cachePath), showName, buildProfileEntity(localUri, realName, entity));
        } else {
            sendUserProfileInfo(msg, true, null, showName, buildProfileEntity(localUri, realName, entity));
        }

        // GET requests stop here with the locally stored data. UPDATE also refreshes the token and
        // fetches fresh profile and red-dot data.
        if (msg.what == MSG_UPDATE_MESSAGE_USER_PROFILE) {
            UCLogUtil.i(TAG, "update avatar");
            // The offline trace is uploaded only when the account is disabled by the isEnable
            // conditions and the OS version code is above 25.
            if (mIsExp && AccountUtil.isDisableArea() && (UCOSVersionUtil.getOSVersionCode() > 25)) {
                AccountTrace.INSTANCE.upload(AccountOfflineTrace.touchOffline(UCDeviceInfoUtil.getRegionMark()));
            }
            RefreshToken.refresh(true, "setting_auto_refresh");
            // The looper recycles msg once handleMessage returns; the later replies use a copy.
            updateMessageUserProfile(entity, Message.obtain(msg), localUri, cachePath, showName);
        }
    }

    @Keep
    private static class SettingsForUserInfo {
        private final String ssoid;
        private final String realName;
        private final String userName;
        private final String accountName;
        private final String avatarUrl;
        private final String betBoundMobile;
        private final String boundEmail;

        public String getAccountName() {
            return accountName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getBetBoundMobile() {
            return betBoundMobile;
        }

        public String getBoundEmail() {
            return boundEmail;
        }

        public String getRealName() {
            return realName;
        }

        public String getSsoid() {
            return ssoid;
        }

        public String getUserName() {
            return userName;
        }

        private SettingsForUserInfo(String ssoid, String realName, String userName, String accountName, String avatarUrl, String betBoundMobile, String boundEmail) {
            this.ssoid = ssoid;
            this.realName = realName;
            this.userName = userName;
            this.accountName = accountName;
            this.avatarUrl = avatarUrl;
            this.betBoundMobile = betBoundMobile;
            this.boundEmail = boundEmail;
        }
    }

    /**
     * Requires entity.info to be non-null. avatarUrl comes from the localUri argument rather than
     * the stored account, so callers can pass a freshly fetched URL.
     */
    private static String buildProfileEntity(String localUri, String realName, @NonNull SettingData entity) {
        AccountInfo it = entity.info;
        return JsonUtils.toJson(new SettingsForUserInfo(it.getSsoid(), realName, it.getUserName(), it.getAccountName(), localUri, it.getAccountName(), it.getAccountName()));
    }

    /**
     * Returns null for a null or empty URL, so no path is built.
     */
    private static String getCacheUriByUrl(String url) {//根据网络地址获取缓存路径
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return getPhotoCachePath(BaseApp.mContext, url);
    }

    /**
     * On Android R and above, the file is the URL's base name inside the app-specific external
     * "cache" dir. Below R it sits in a fixed folder on shared external storage. It returns null
     * when no base name can be derived, and "" on R and above when getExternalFilesDir returns
     * null. Example: base name "a.jpg" on R gives <externalFilesDir>/cache/a.jpg.
     */
    private static String getPhotoCachePath(Context context, String url) {

        final String externalStorageDirectoryPath = String.valueOf(Environment.getExternalStorageDirectory());
        // 自己定义的头像缓存文件夹名称
        final String path =
            externalStorageDirectoryPath + File.separator + "HTOS" + "/.UserCenter"
                + File.separator + "cache";
        final String extension = FileUtils.urlToNormalBaseName(url);
        if (extension == null) {
            return null;
        }
        final String localPath = File.separator + extension;
        String photoPath = "";
        if (Version.hasR()) {
            File cacheDir = context.getExternalFilesDir(File.separator + "cache");
            File fileDir = cacheDir == null ? null : new File(cacheDir, extension);
            UCLogUtil.d(TAG, "fileDir:" + fileDir);
            photoPath = fileDir == null ? "" : fileDir.getPath();
        } else {
            photoPath = path + localPath;
        }
        return photoPath;
    }

    /**
     * On R and above, the path becomes a FileProvider content URI, and read access is granted to
     * the Settings package because it cannot read this app's external files dir directly. It
     * returns "" if conversion fails. Below R the raw path is returned.
     */
    private static String getUriString(String photoPath) {
        if (Version.hasR()) {
            Uri uri = photoPathConvertUri(BaseApp.mContext, photoPath);
            if (uri == null) {
                return "";
            }
            String sUri = uri.toString();
            BaseApp.mContext.grantUriPermission("com.android.settings", uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return sUri;
        }
        return photoPath;
    }

    /**
     * The authority must match a FileProvider declared with that name. getUriForFile throws for
     * files outside its configured paths, which is logged and turns into null.
     */
    private static Uri photoPathConvertUri(Context context, String photoPath) {
        Uri uri = null;
        try {
            File photoFile = new File(photoPath);
            uri = FileProvider
                .getUriForFile(context, context.getPackageName() + ".usercenter.fileprovider",
                    photoFile);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        return uri;
    }

    /**
     * Looks the provider up by its ARouter path on every call. A missing provider, a wrong type or
     * a thrown exception is only logged.
     */
    private void remoteDeleteMsgBoxInfo() {
        try {
            Postcard postcard = ARouter.getInstance().build("/MsgBox/msgbox_provider");
            Object navi = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Diff_Ui", "ServiceForSettings", false);
            IMsgBoxProvider msgBoxProvider = (IMsgBoxProvider) navi;
            if (msgBoxProvider != null) {
                msgBoxProvider.remoteDeleteMsgBoxInfo(this);
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Diff_Ui", "ServiceForSettings", "IMsgBoxProvider", "remoteDeleteMsgBoxInfo", false);
            }
        } catch (Exception e) {
            UCLogUtil.e(e.getMessage() + "not express openProvider");
        }
    }

    /**
     * The request Message, with its replyTo, is handed to the provider. When no provider is found,
     * this service sends no reply.
     */
    private void remoteGetMsgBoxInfo(Message msg) {
        try {
            Postcard postcard = ARouter.getInstance().build("/MsgBox/msgbox_provider");
            Object navi = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Diff_Ui", "ServiceForSettings", false);
            IMsgBoxProvider msgBoxProvider = (IMsgBoxProvider) navi;
            if (msgBoxProvider != null) {
                msgBoxProvider.remoteGetMsgBoxInfo(msg, this);
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Diff_Ui", "ServiceForSettings", "IMsgBoxProvider", "remoteGetMsgBoxInfo", false);
            }
        } catch (Exception e) {
            UCLogUtil.e(e.getMessage() + "not express openProvider");
        }
    }

    /**
     * Called after every avatar save attempt, whether or not the write succeeded.
     */
    @SuppressLint("WrongConstant")
    private void sendUserProfileUpdateBroadcast() {
        Intent mIntent = new Intent(ACTION_BROADCAST_UPDATE_MESSAGE_BOX);
        mIntent.putExtra(KEY_USERCENTER_BROADCAST_GET_USERPROFILE, MSG_GET_MESSAGE_USER_PROFILE);
        BroadcastHelper.sendComponentSafeBroadcast(this, mIntent);

        Intent mIntent2 = new Intent(ACTION_BROADCAST_UPDATE_MESSAGE_BOX_NEW);
        mIntent2.putExtra(KEY_USERCENTER_BROADCAST_GET_USERPROFILE, MSG_GET_MESSAGE_USER_PROFILE);
        BroadcastHelper.sendComponentSafeBroadcast(this, mIntent2);
    }

    /**
     * LiveData.observeForever must be called on the main thread, hence the hop to the main
     * executor. urlAndName is shared by both observers, so a red-dot update reuses the newest
     * avatar URL and name the profile observer stored.
     */
    private void updateMessageUserProfile(final SettingData entity, final Message msg, final String localUri, final String cachePath, final String showName) {
        AppExecutors.getInstance().mainThread().execute(() -> {
            try {
                IUserInfoProvider userInfoProvider = HtClient.get().getComponentService().getProvider(IUserInfoProvider.class);
                final String[] urlAndName = {localUri, showName};
                userInfoProvider.getUserProfile().observeForever(new Observer<Resource<String>>() {
                    // Only the first successful profile emission triggers a download. Later
                    // successes are ignored.
                    private boolean isUpdate;

                    @Override
                    public void onChanged(Resource<String> result) {
                        // Loading states and success without data are ignored. Only an error
                        // status falls back to the locally stored URL and name.
                        if (!Resource.isSuccessed(result.status) || result.data == null) {
                            if (Resource.isError(result.status)) {
                                updateUserProfile(entity, msg, localUri, cachePath, showName);
                            }
                            return;
                        }
                        String profileJson = result.data;
                        if (!isUpdate) {
                            isUpdate = true;
                            UserProfileInfo userProfileInfo = JsonUtils.stringToClass(profileJson, UserProfileInfo.class);
                            updateUserProfile(entity, msg, userProfileInfo.getAvatarUrl(), cachePath, userProfileInfo.getUserName());
                            urlAndName[0] = userProfileInfo.getAvatarUrl();
                            urlAndName[1] = userProfileInfo.getUserName();
                            updateUserProfile(entity, msg, userProfileInfo.getAvatarUrl(), cachePath, userProfileInfo.getUserName());
                        }
                    }
                });

                // Each successful emission with node data re-initializes the red dots and triggers
                // another avatar load with the current urlAndName. The red-dot trace is uploaded
                // on every success, even without node data.
                userInfoProvider.getRedDotTree().observeForever(result -> {
                    if (!Resource.isSuccessed(result.status) || result.data == null) {
                        return;
                    }
                    String redDotJson = result.data;
                    RedDotTreeBean.Response redDotTree = JsonUtils.stringToClass(redDotJson, RedDotTreeBean.Response.class);
                    if (redDotTree != null && redDotTree.getRedPointNodeData() != null) {
                        AcRedDotUtil.initRedDot(redDotTree);
                        updateUserProfile(entity, msg, urlAndName[0], cachePath, urlAndName[1]);
                    }
                    uploadAccountRedpoint(true);
                });
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
                updateUserProfile(entity, msg, localUri, cachePath, showName);
            }
        });

    }

    /**
     * Writes the bitmap at quality 100 to the path derived from localUri if that file is missing,
     * and otherwise to cachePath if that one is missing. An existing file is never overwritten.
     * localUri may be a fresher URL than the one cachePath came from, so the two paths can differ.
     */
    private void saveFile(Bitmap resource, String cachePath, String localUri) {
        try {
            UCLogUtil.d(TAG, "onResourceReady localUri:" + localUri + " cachePath = " + cachePath);
            String oldCachePath = getCacheUriByUrl(localUri);
            if (!TextUtils.isEmpty(oldCachePath) && !FileUtils.fileExists(oldCachePath)) {
                FileUtils.makeSureFileExist(oldCachePath);
                FileUtils.saveFile(resource, oldCachePath, 100);

            } else if (!FileUtils.fileExists(cachePath)) {
                FileUtils.makeSureFileExist(cachePath);
                FileUtils.saveFile(resource, cachePath, 100);
                UCLogUtil.d(TAG, "avatar file not exist");
            }
            // 更新MessageBox
            sendUserProfileUpdateBroadcast();
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            // 更新MessageBox
            sendUserProfileUpdateBroadcast();
        }
    }

    @WorkerThread
    private void updateUserProfile(SettingData entity, Message msg, String localUri, String cachePath, String showName) {
        AppExecutors.getInstance().diskIO().execute(() -> {
            // Start time, used only to log how long the image load took.
            long stime = System.currentTimeMillis();
            GlideManager.getInstance().loadLister(BaseApp.mContext, localUri, (Bitmap resource) -> {
                if (resource == null || resource.isRecycled()) {
                    sendUserProfileInfo(msg, true, null, showName, buildProfileEntity(localUri, realName, entity));
                    return false;
                }
                UCLogUtil.i(TAG, "onResourceReady = " + (System.currentTimeMillis() - stime));
                try {
                    SendBroadCastHelper.sendChangeAvatarBroadcast(this, 1, "com.android.systemui", Base64.encodeToString(BitmapHelper.bitmap2Bytes(resource), Base64.DEFAULT));
                } catch (Exception e) {
                    UCLogUtil.e(TAG, e);
                }
                saveFile(resource, cachePath, localUri);
                return false;
            });
        });

    }

    /**
     * Runs only on OS 12. With an account and the setting dot shown, it uploads the first item of
     * the comma-separated node scope plus the whole scope. A scope without a comma uploads
     * nothing. Example: scope "a,b" gives accountRedpoint("a", "a,b").
     */
    private void uploadAccountRedpoint(boolean hasAccount) {
        if (!UCOSVersionUtil.isOnOs12()) {
            return;
        }
        if (hasAccount && AcRedDotUtil.hasRedDot("id_reddot_setting")) {
            String nodeIdScope = AcRedDotUtil.getSettingNodeIdScope();
            if (nodeIdScope != null && nodeIdScope.contains(",")) {
                String[] split = nodeIdScope.split(",");
                AccountTrace.INSTANCE.upload(SetEntryTrace.accountRedpoint(split[0], nodeIdScope));
            }
        } else if (!hasAccount && !AcRedDotUtil.isRedDotEffectiveTimeNoLogin()) {
            AccountTrace.INSTANCE.upload(SetEntryTrace.accountRedpoint("", "not_login"));
        }
    }

    @Keep
    private static class SettingData {
        @Nullable
        final AccountInfo info;

        private SettingData(AccountInfo info) {
            this.info = info;
        }

    }

}
