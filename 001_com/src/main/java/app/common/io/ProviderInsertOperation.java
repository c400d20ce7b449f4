/*
 * Inserts one set of ContentValues at a URI through ContentProviderHelper.execute and yields the
 * URI the provider returns.
 */
package app.common.io;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.net.Uri;
import android.os.RemoteException;

public class ProviderInsertOperation implements ContentProviderHelper.ProviderOperation<Uri> {
    public final ContentValues values;
    public final Uri uri;

    public ProviderInsertOperation(Uri uri, ContentValues values) {
        this.uri = uri;
        this.values = values;
    }

    @Override // app.common.io.ContentProviderHelper.ProviderOperation
    public Uri execute(ContentProviderClient contentProviderClient) throws RemoteException {
        return contentProviderClient.insert(this.uri, this.values);
    }

    @Override // app.common.io.ContentProviderHelper.ProviderOperation
    public Uri defaultValue() {
        // On failure execute returns null, the same result as a provider that declines the insert
        // and returns null.
        return null;
    }
}
