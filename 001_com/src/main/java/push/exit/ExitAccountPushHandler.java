/*
 * Handles account-cancellation pushes: it starts a sign-in from the push source, then shows the
 * notification carried in the push body.
 */
package push.exit;

import android.content.Context;
import android.text.TextUtils;

import account.nearlog.LogUtil2;
import app.env.PackageUtils;
import app.push2.PushNotificationCreator;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.notifacation.NotificationBean;
import com.platform.account.push.beans.AcAccountPushBody;
import push.PushHandler;
import router.core.Router;

/**
 * 收到账号注销的推送时，需要退出账号。
 */
public class ExitAccountPushHandler implements PushHandler {
    private static final String TAG = "AcExitAccountPushHandler";

    public ExitAccountPushHandler(Context context) {
        context.getApplicationContext();
    }

    @Override
    public boolean handleMessage(AcAccountPushBody pushBody) {
        LogUtil2.logInfoTagged(TAG, "handleMessage");
        // Without a related ssoid, nothing else happens and false is returned.
        if (TextUtils.isEmpty(pushBody.relatedSsoid)) {
            LogUtil2.logWarningTagged(TAG, "handleMessage error, ssoid is null");
            return false;
        }
        IAcSignInProvider provider = Router.getInstance().getService(IAcSignInProvider.class);
        // A missing provider skips only the sign-in; the notification below is still created.
        if (provider != null) {
            LogUtil2.logInfoTagged(TAG, "handleMessage exitAccount");
            provider.startSignInFromSource(PackageUtils.getSourceInfo(), false, "push");
        }

        // Notification content is parsed from the push body's JSON content and created together
        // with the original push entity.
        NotificationBean bean = NotificationBean.fromGson(pushBody.getContent());
        PushNotificationCreator.instance.createNotification(bean, pushBody.originPushEntity);

        return true;
    }

    @Override
    public String getPushType() {
        // Push type string this handler answers to.
        return "ACCOUNT_CANCEL";
    }
}
