package restriction;

import android.content.Context;
import android.os.UserManager;

import app.component.ProviderRouter;

/** Whether the device user may not change accounts (the DISALLOW_MODIFY_ACCOUNTS user restriction). */
public class AccountRestriction {

    public static boolean isRestricted() {
        Context context = ProviderRouter.InstanceHolder.instance.appContext;
        UserManager userManager = context == null ? null : (UserManager) context.getSystemService(Context.USER_SERVICE);
        return userManager != null && userManager.hasUserRestriction(UserManager.DISALLOW_MODIFY_ACCOUNTS);
    }
}
