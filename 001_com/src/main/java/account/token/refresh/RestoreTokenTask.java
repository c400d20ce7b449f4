/*
 * Live data whose compute step returns AcTokenManager's restore result for the source info given
 * at construction.
 */
package account.token.refresh;

import app.livedata.ComputeLiveData;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.token.manager.AcTokenManager;

public class RestoreTokenTask extends ComputeLiveData {

    public final AcSourceInfo sourceInfo;

    public RestoreTokenTask(RefreshTokenViewModel outer, AcSourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    @Override
    public Object compute() {
        return AcTokenManager.getInstance().restore(this.sourceInfo);
    }
}
