/*
 * Runs AcTokenManager's restore for the stored source info in compute() and returns its result
 * unchanged; the view model argument is ignored.
 */
package account.usercenter;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.token.manager.AcTokenManager;

import app.livedata.ComputeLiveData;

public class RestoreTokenTask extends ComputeLiveData {

    public final AcSourceInfo sourceInfo;

    public RestoreTokenTask(UserCenterViewModel viewModel, final AcSourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    @Override
    public Object compute() {
        return AcTokenManager.getInstance().restore(this.sourceInfo);
    }
}
