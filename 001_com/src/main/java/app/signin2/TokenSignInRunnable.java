/*
 * Runnable that holds source info, a force-refresh flag and a process token. When run, it asks the
 * core provider whether a user is logged in and logs that answer, and only when the answer is true
 * does it pass all three values unchanged to s_2.f.
 */
package app.signin2;

import androidx.lifecycle.s_2;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;

import router.core.Router;

public final class TokenSignInRunnable implements Runnable {
    public final AcSourceInfo sourceInfo;
    public final boolean forceRefresh;
    public final String processToken;

    public TokenSignInRunnable(AcSourceInfo acSourceInfo, boolean pForceRefresh, String pProcessToken) {
        sourceInfo = acSourceInfo;
        forceRefresh = pForceRefresh;
        processToken = pProcessToken;
    }

    @Override
    public final void run() {
        boolean hasPrimaryToken = Router.getInstance().getService(ICoreProvider.class).isLogin();
        android.support.v4.media.session.BundleLogOutlines.logInfoWithBoolean("hasPrimaryToken ", hasPrimaryToken, "AcSignInProvider");
        // Only continue when a primary token is present
        if (hasPrimaryToken) {
            s_2.f(sourceInfo, forceRefresh, processToken);
        }
    }
}
