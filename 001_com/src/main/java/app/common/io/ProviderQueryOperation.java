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

    public ProviderQueryOperation(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        this.uri = uri;
        this.projection = strArr;
        this.selection = str;
        this.selectionArgs = strArr2;
        this.sortOrder = str2;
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
