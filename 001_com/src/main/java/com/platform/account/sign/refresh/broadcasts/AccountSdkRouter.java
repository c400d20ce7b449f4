package com.platform.account.sign.refresh.broadcasts;

import android.content.Context;
import android.support.v4.media.ProviderManager;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;

/**
 * The account SDK's way to the signed-in account's tokens, through the app's own data centre
 * (ICoreProvider).
 */
public class AccountSdkRouter {

    /** The refresh source the token manager records for these refreshes. */
    private static final String REFRESH_SOURCE = "package_added_refresh_token";

    /** The result code when the data centre is not there. */
    private static final int CODE_NO_PROVIDER = -1;

    private static volatile AccountSdkRouter sInstance;

    private final Context mContext;

    private AccountSdkRouter(Context context) {
        mContext = context.getApplicationContext();
    }

    public static AccountSdkRouter getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AccountSdkRouter.class) {
                if (sInstance == null) {
                    sInstance = new AccountSdkRouter(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Refreshes the signed-in account's token for the app of acInfo (on the calling thread, a
     * network call) and reports the refresh's result code with the account's access token.
     */
    public void refreshCurrentAcToken(AcInfo acInfo, IGetAuthAuthorization callback) {
        ICoreProvider provider = (ICoreProvider) ProviderManager.findProvider("/acDataCenter/DataCenterProvider");
        if (provider == null) {
            callback.getTokenAuth(CODE_NO_PROVIDER, null);
            return;
        }
        int code = provider.refresh(REFRESH_SOURCE, new AcSourceInfo(acInfo.mPackageName, "", "", "", ""));
        callback.getTokenAuth(code, provider.getAccessToken());
    }
}
