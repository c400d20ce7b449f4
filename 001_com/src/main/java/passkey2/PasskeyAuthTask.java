/*
 * Runs the passkey auth-info request as a computed LiveData value. compute() first records a
 * network trace event tagged pk_auth_info_request for the source. It then runs the view model's
 * getAuthInfo call with an empty request through RetrofitCallHelper and returns its result.
 */
package passkey2;

import android.support.v4.media.MapStringOutlines;

import account.net.RetrofitCallHelper;

import app.livedata.ComputeLiveData;
import app.trace.AcTraceManager;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.passkey.api.beans.AcPasskeyAuthInfoRequest;

import java.util.Collections;
import java.util.HashMap;

public class PasskeyAuthTask extends ComputeLiveData {
    public final PasskeyViewModel viewModel;
    public final AcSourceInfo sourceInfo;

    public PasskeyAuthTask(PasskeyViewModel viewModel, AcSourceInfo sourceInfo) {
        this.viewModel = viewModel;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public Object compute() {
        HashMap map = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_register", "event_id", "pk_auth_info_request");
        map.put("type", "network");
        // The event map is wrapped as unmodifiable before it is handed to the trace manager, so
        // the trace manager cannot change it.
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
        return RetrofitCallHelper.InstanceHolder.INSTANCE
                .executeWithInfo(viewModel.repository.getAuthInfo(new AcPasskeyAuthInfoRequest()), sourceInfo);
    }
}
