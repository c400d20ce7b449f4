/*
 * Deletes the rows that match a URI, selection and selection arguments through
 * ContentProviderHelper.execute, and boxes the deleted-row count.
 */
package app.common.io;

import android.content.ContentProviderClient;
import android.net.Uri;
import android.os.RemoteException;

public class ProviderDeleteOperation implements ContentProviderHelper.ProviderOperation<Integer> {
    public final String selection;
    public final String[] selectionArgs;
    public final Uri uri;

    public ProviderDeleteOperation(Uri uri, String selection, String[] selectionArgs) {
        this.uri = uri;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override // app.common.io.ContentProviderHelper.ProviderOperation
    public Integer execute(ContentProviderClient contentProviderClient) throws RemoteException {
        return Integer.valueOf(contentProviderClient.delete(this.uri, this.selection, this.selectionArgs));
    }

    @Override // app.common.io.ContentProviderHelper.ProviderOperation
    public Integer defaultValue() {
        // A real delete count is never negative, so -1 marks a failed acquisition or call, unlike
        // 0 rows deleted.
        return -1;
    }
}
