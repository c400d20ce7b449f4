package deeplink;

import android.content.Context;

import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.usercenter.newcommon.router.LinkInfo;

import account.nearlog.LogUtil2;
import router.core.Router;

/**
 * Opens a link or the sign-in flow without letting a failure reach the caller: a missing target
 * or a bad link is only logged.
 */
public class SafeNavigator {

    public void navigate(Context context, LinkInfo linkInfo) {
        if (context == null || linkInfo == null) {
            LogUtil2.logWarningTagged("SafeNavigator", "navigate: context or linkInfo is null");
            return;
        }
        try {
            linkInfo.open(context);
        } catch (Exception e) {
            LogUtil2.logExceptionTagged("SafeNavigator", e);
        }
    }

    /** Starts the sign-in flow on behalf of the given source. */
    public void navigate(Context context, AcSourceInfo sourceInfo) {
        IAcSignInProvider provider = Router.getInstance().getService(IAcSignInProvider.class);
        if (context == null || sourceInfo == null || provider == null) {
            LogUtil2.logWarningTagged("SafeNavigator", "navigate: no sign-in provider or source");
            return;
        }
        try {
            provider.startLoginFlow(context, new AcLoginExtra(new AcLoginExtra.SourceExtra(sourceInfo.getBizAppInfo())));
        } catch (Exception e) {
            LogUtil2.logExceptionTagged("SafeNavigator", e);
        }
    }

    public static class Holder {
        public static final SafeNavigator INSTANCE = new SafeNavigator();
    }
}
