package passkey.callback;

import android.content.Context;

import com.normelia.fido2sdk.Authenticator;

import java.util.List;

import account.nearlog.LogUtil2;
import app.fido.Callback2;

/**
 * Receives the device's authenticator list for PasskeyHelper.initPasskey; a successful lookup
 * stores its time as "checkTimestamp" in "passkey_sp", so the next lookup waits for the cache time.
 */
public class GetAuthenticatorsCallback implements Callback2<List<Authenticator>> {
    public final Context context;

    public GetAuthenticatorsCallback(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onSuccess(List<Authenticator> authenticators) {
        LogUtil2.logInfoTagged("PasskeyHelper", "getAuthenticators success, size=" + (authenticators == null ? 0 : authenticators.size()));
        context.getSharedPreferences("passkey_sp", Context.MODE_PRIVATE).edit()
                .putLong("checkTimestamp", System.currentTimeMillis()).apply();
    }

    @Override
    public void onError(int errorCode, String message) {
        LogUtil2.logWarningTagged("PasskeyHelper", "getAuthenticators failed errorCode=" + errorCode + ",message=" + message);
    }
}
