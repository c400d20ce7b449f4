/*
 * A bound service that answers Messenger requests and handles them on a background work looper,
 * replying to each request's replyTo. Request code 1 returns the message box count and the first
 * message's title. Codes 2 and 3 return the default account's login state, avatar location,
 * display name and profile JSON. Code 3 also refreshes the profile and avatar afterwards and
 * broadcasts an update. The static latestAccountToken is fed by an account LiveData observer
 * registered in onCreate and is read when the profile is built, and every bind also launches the
 * message box service.
 */
package com.platform.usercenter.open;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.platform.usercenter.R;
import com.platform.usercenter.common.helper.WeakHandlerHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.common.util.FileUtils;
import com.platform.usercenter.components.ComponentManager;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.components.provider.ProviderException;
import com.platform.usercenter.components.proxy.entity.UserProfileInfo;
import com.platform.usercenter.messagebox.MessageBoxLauncher;
import com.platform.usercenter.messagebox.db.MessageBoxDbHelper;
import com.platform.usercenter.messagebox.db.MessageEntity;
import com.platform.usercenter.storage.StoragePaths;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.user.settings.parser.AvatarCacheHelper;
import com.platform.usercenter.utils.JsonUtils;
import com.platform.usercenter.account.util.SendBroadCastHelper;

import java.util.List;

public class ServiceForSettings extends Service {
    /**
     * Static, so it is shared by every instance of the service; it stays null until the account
     * LiveData first emits, and sendUserProfile passes it to AvatarCacheHelper.getProfile.
     */
    private static String latestAccountToken = null;
    private static final String logTag = ServiceForSettings.class.getSimpleName();
    /**
     * Built once in onCreate; onBind returns its binder, so all clients talk to the same handler.
     */
    private Messenger messenger;

    @Override
    public void onCreate() {
        super.onCreate();
        // Messages are handled on the looper from BackgroundExecutor.getWorkLooper(), so the
        // database and file reads in the reply methods run on that looper; the service is handed
        // to each callback as ownerObject.
        messenger = new Messenger(WeakHandlerHelper.getWeakHandler(this
                , BackgroundExecutor.getWorkLooper(), new WeakHandlerHelper.IHandler<ServiceForSettings>() {
                    @Override
                    public void handleMessage(Message msg, ServiceForSettings ownerObject) {
                        dispatchMessage(msg, ownerObject);
                    }

                    public void dispatchMessage(Message msg, ServiceForSettings ownerObject) {
                        // Codes other than 1, 2 and 3 are dropped without a reply; 2 and 3 share
                        // sendUserProfile, which checks msg.what itself to decide whether to also
                        // refresh the avatar.
                        switch (msg.what) {
                            case 1:
                                replyMessageCount(msg, ownerObject);
                                break;
                            case 2:
                            case 3:
                                sendUserProfile(msg, ownerObject);
                        }
                    }
                })
        );
        //监听当前账号
        try {
            // If the provider lookup throws ProviderException, the error is only logged and
            // latestAccountToken keeps its previous value (null on first start).
            ComponentManager.getInstance().getProviderRegistry()
                    .getProvider(IAccountProvider.class)
                    .getAccountLiveData()
                    .observeForever(s -> setLatestAccountToken(s));
        } catch (ProviderException e) {
            UCLogUtil.e(e.getMessage());
        }
    }

    private static void setLatestAccountToken(String s) {
        latestAccountToken = s;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The message box is launched on each bind before the binder is returned; launch failures
        // are swallowed inside startMessageBoxService, so binding still succeeds.
        startMessageBoxService(this);
        return messenger.getBinder();
    }

    /**
     * 直接去读默认属个人头像信息，并返回给系统。另外发送更新个人头像列表的广播。
     */
    private static void sendUserProfile(Message msg, ServiceForSettings ownerObject) {
        // A login needs a default account with a non-empty accountName and a non-empty secondary
        // token; if any is missing the caller gets hasLogin false with null avatar, name and
        // profile, and only the first missing piece is logged.
        DBAccountEntity accountInfo = NewDBHandlerHelper.getDefaultAccount();
        String secondaryToken = NewDBHandlerHelper.getSecondaryToken(BaseApp.mContext);
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.accountName) || TextUtils.isEmpty(secondaryToken)) {
            replyUserProfile(msg, false, null,null,null);
            if (accountInfo == null) {
                UCLogUtil.i("sendUserProfileInfo empty entity");
            } else if (TextUtils.isEmpty(accountInfo.accountName)) {
                UCLogUtil.i("sendUserProfileInfo empty entity.accountName");
            } else if (TextUtils.isEmpty(secondaryToken)) {
                UCLogUtil.i("sendUserProfileInfo empty secondaryToken");
            }
            return;
        }

        //1. 把头像本地地址和姓名返回给设置
        String localUri = AvatarCacheHelper.getAvatarPath(accountInfo.avatar);
        // The profile may come back null, in which case replyUserProfile substitutes placeholder
        // JSON.
        UserProfileInfo profileInfo = AvatarCacheHelper.getProfile(accountInfo.avatar, latestAccountToken, accountInfo);
        // Starts from the "nickname unset" string, then prefers accountName over showUserName.
        String fullName = ownerObject.getResources().getString(R.string.user_setting_nickname_unset2);
        if (!TextUtils.isEmpty(accountInfo.accountName)) {
            fullName = accountInfo.accountName;
        } else if (!TextUtils.isEmpty(accountInfo.showUserName)) {
            fullName = accountInfo.showUserName;
        }
        UCLogUtil.d(logTag, "localUri:" + localUri);

        // If the avatar file is missing, the reply still reports a login and a name, but the
        // avatar URI is null.
        if (FileUtils.fileExists(localUri)) {
            //R版本传递URI
            if (Version.hasR()) {
                Uri uri = StoragePaths.getFileUri(BaseApp.mContext, localUri);
                BaseApp.mContext.grantUriPermission("com.android.settings",
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
                localUri = uri.toString();
            }
            replyUserProfile(msg, true, localUri, fullName, profileInfo);
        } else {
            replyUserProfile(msg, true, null, fullName, profileInfo);
        }

        //2. 刷新个人头像
        if (msg.what == 3) {
            AvatarCacheHelper.requestUserProfile(msg.hashCode(), secondaryToken, new AvatarCacheHelper.ProfileCallback() {
                @Override
                public void onProfileLoaded(UserProfileInfo accountUserProfileInfo) {
                    // A null profile or one without an avatar URL ends the refresh with no
                    // broadcast.
                    if (accountUserProfileInfo == null || TextUtils.isEmpty(accountUserProfileInfo.avatarUrl))
                        return;
                    // 最新发起更新
                    AvatarCacheHelper.downloadAvatar(accountUserProfileInfo.avatarUrl, new AvatarCacheHelper.AvatarCallback() {
                        @Override
                        public void onAvatarSaved(String localUri) {
                            // 用户头像存储到本地后，发送广播然后更新个人中心头像
                            sendUpdateMessageBoxBroadcast(ownerObject);
                        }

                        // A failed download still broadcasts, so listeners refresh the rest of the
                        // profile anyway.
                        @Override
                        public void onError(int reason) {
                            // 即使失败也需要更新，更新个人中心信息
                            sendUpdateMessageBoxBroadcast(ownerObject);
                        }
                    });
                }

                // A failed profile request ends silently with no broadcast.
                @Override
                public void onError(int errCode) {
                }
            });
        }
    }

    /**
     * 更新个人中心头像
     */
    private static void sendUpdateMessageBoxBroadcast(Context context) {
        // The extra value 2 is sent under the get-user-profile key, and the intent goes out
        // through SendBroadCastHelper rather than a plain sendBroadcast.
        Intent intent = new Intent("oppo.intent.action.settings.UPDATE_MESSAGE_BOX");
        intent.putExtra("USERCENTER_BROADCAST_GET_USERPROFILE", 2);
        SendBroadCastHelper.sendComponentSafeBroadcast(context, intent);
    }

    /**
     * Requires the request to carry a replyTo Messenger; the reply reuses the request's what (2 or
     * 3), so the client can tell which request it answers.
     */
    private static void replyUserProfile(Message msg, boolean hasLogin, String url, String fullName, UserProfileInfo profileInfo) {
        final Bundle data = new Bundle();
        data.putString("USER_PROFILE_AVATAR_FILE_URI", url);
        data.putBoolean("EXTRA_HAS_ACCOUNT_LOGIN", hasLogin);
        data.putString("USER_PROFILE_FULLNAME", fullName);
        if (profileInfo != null) {
            data.putString("USER_PROFILE_JSON", JsonUtils.toJson(profileInfo));
        } else {
            UCLogUtil.i("sendUserProfileInfo profileJson == null");
            //填充占位数据
            data.putString("USER_PROFILE_JSON", "{\"data\":\"empty for setting fixbug\"}");
        }
        Messenger messenger = msg.replyTo;
        Message resultMSG = Message.obtain(null, msg.what);
        resultMSG.setData(data);
        try {
            messenger.send(resultMSG);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Counts every queried message and takes the title of the first one in query order; with 3
     * messages it sends msg_count 3 and that first title. With none, msg_count is 0 and msg_title
     * is left out.
     */
    private static void replyMessageCount(Message msg, ServiceForSettings ownerObject) {
        List<MessageEntity> messages = MessageBoxDbHelper.getInstance(ownerObject).queryMessages();
        int message_count = 0;
        String title = null;
        final Bundle data = new Bundle();
        if (!Utilities.isNullOrEmpty(messages)) {
            message_count = messages.size();
            title = messages.get(0).title;
            data.putString("msg_title", title);
        }
        data.putInt("msg_count", message_count);
        Messenger messenger = msg.replyTo;
        // The reply always uses code 1, matching the only request code routed here.
        Message resultMSG = Message.obtain(null, 1);
        resultMSG.setData(data);
        try {
            messenger.send(resultMSG);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
    }

    private static void startMessageBoxService(ServiceForSettings ownerObject) {
        try {
            MessageBoxLauncher.launch(ownerObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
