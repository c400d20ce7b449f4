/*
 * Binds a biometric key on the server. compute() Base64-encodes the key bytes and builds an
 * AcBindBiometricRequest with the two extra strings. It records a start trace event, then runs the
 * bind request with the source info and waits for the answer. It logs the response code and
 * message and returns the AcNetResponse unchanged as the computed value.
 */
package guidance;

import android.support.v4.media.MapStringOutlines;
import android.util.Base64;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.login.biometric.bean.AcBindBiometricRequest;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;

import app.livedata.ComputeLiveData;
import log.LogUtil;
import account.net.RetrofitCallHelper;
import app.trace.AcTraceManager;

public class BindBiometricTask
extends ComputeLiveData {
    /**
     * The raw key bytes; they are encoded again on every compute() call.
     */
    public final byte[] keyBytes;
    public final AcSourceInfo sourceInfo;
    public final String requestParam;
    public final String requestExtra;

    public BindBiometricTask(GuidanceViewModel viewModel, byte[] byArray, AcSourceInfo acSourceInfo, String string, String string2) {
        super();
        this.keyBytes = byArray;
        this.sourceInfo = acSourceInfo;
        this.requestParam = string;
        this.requestExtra = string2;
    }

    @Override
    public Object compute() {
        // Base64.DEFAULT: standard alphabet with padding, lines wrapped at 76 characters
        // and a trailing newline. For example, 3 key bytes give 4 characters plus a newline.
        String string = Base64.encodeToString(this.keyBytes, Base64.DEFAULT);
        AcSourceInfo acSourceInfo = this.sourceInfo;
        AcBindBiometricRequest request = new AcBindBiometricRequest(string, this.requestParam, this.requestExtra);
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        // The map gets log_tag and event_id here and a type entry on the next line; the recorder
        // receives an unmodifiable view of it.
        HashMap map = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_guide", "event_id", "bio_bind_remote_start");
        map.put("type", "network");
        traceManager.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(map));
        RetrofitCallHelper callHelper = RetrofitCallHelper.InstanceHolder.INSTANCE;
        // The call runs synchronously, so compute() blocks until the server answers.
        AcNetResponse response = callHelper.executeWithInfo(callHelper.createService(LoginRegisterNetService.class).bindBiometric(request), acSourceInfo);
        LogUtil.i("AcBiometricRepo",
                android.support.v4.media.StringBuilderOutlines.newBuilder("bindBiometric, code: ").append(response.getCode()).append(", msg: ")
                .append(response.getNetMessage()).toString());
        // Failed responses are returned as they are, and the caller checks the code itself.
        return response;
    }
}
