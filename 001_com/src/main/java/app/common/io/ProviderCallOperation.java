/*
 * Wraps ContentProviderClient.call with a fixed method name, argument and extras bundle for
 * ContentProviderHelper.execute. When no client can be acquired or the call throws, execute
 * returns null. Without an error listener, that null cannot be told apart from a provider that
 * returned null itself.
 */
package app.common.io;

import android.content.ContentProviderClient;
import android.os.Bundle;
import android.os.RemoteException;

public class ProviderCallOperation implements ContentProviderHelper.ProviderOperation<Bundle> {
    public final String arg;
    public final Bundle extras;
    public final String methodName;

    public ProviderCallOperation(String methodName, String arg, Bundle bundle) {
        this.methodName = methodName;
        this.arg = arg;
        this.extras = bundle;
    }

    @Override // app.common.io.ContentProviderHelper.ProviderOperation
    public Bundle execute(ContentProviderClient contentProviderClient) throws RemoteException {
        return contentProviderClient.call(this.methodName, this.arg, this.extras);
    }

    @Override // app.common.io.ContentProviderHelper.ProviderOperation
    public Bundle defaultValue() {
        return null;
    }
}
