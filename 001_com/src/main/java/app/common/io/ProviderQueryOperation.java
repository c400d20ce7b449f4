/*
 * Holds the arguments of one query and runs it on the client handed over by
 * ContentProviderHelper.execute. Null projection, selection or sort order are passed through
 * unchanged to the provider. When acquisition or the query fails, the result is null. A returned
 * Cursor becomes the caller's to close.
 */
package app.common.io;

import android.content.ContentProviderClient;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

public class ProviderQueryOperation implements ContentProviderHelper.ProviderOperation<Cursor> {
    public final String[] projection;
    public final String selection;
    public final String[] selectionArgs;
    public final String sortOrder;
    public final Uri uri;

    public ProviderQueryOperation(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    @Override // app.common.io.ContentProviderHelper.ProviderOperation
    public Cursor execute(ContentProviderClient contentProviderClient) throws RemoteException {
        return contentProviderClient.query(this.uri, this.projection, this.selection, this.selectionArgs, this.sortOrder);
    }

    @Override // app.common.io.ContentProviderHelper.ProviderOperation
    public Cursor defaultValue() {
        return null;
    }
}
