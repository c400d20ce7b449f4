/*
 * Runs one operation against a content provider through a client acquired for the given URI, and
 * turns every failure into the operation's own default value. Each ProviderOperation supplies both
 * the work to do on the client and the fallback result, so queryCursor and call only build an
 * operation and hand it to execute. An optional listener receives an error code and message when
 * acquisition fails or the operation throws. A non-null client is closed in the finally block
 * before any result is returned.
 */
package app.common.io;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import account.nearlog.LogUtil2;

public class ContentProviderHelper {

    /**
     * execute reports -328000 when no client is returned, -328002 for a RemoteException and
     * -328001 for any other Exception.
     */
    public interface ClientErrorListener {
        void onFindPhoneError(int code, String msg);
    }

    public interface ProviderOperation<T> {
        T defaultValue();

        T execute(ContentProviderClient contentProviderClient) throws RemoteException;
    }

    public static Cursor queryCursor(Context ctx, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No error listener is passed, so failures are only logged and the caller gets null, the
        // query operation's default.
        return execute(ctx, null, uri, new ProviderQueryOperation(uri, projection, selection, selectionArgs, sortOrder));
    }

    public static Bundle call(Context ctx, Uri uri, String method, String arg, Bundle bundle) {
        return execute(ctx, null, uri, new ProviderCallOperation(method, arg, bundle));
    }

    /**
     * Exceptions from acquisition or from the operation are logged and not rethrown; both catch
     * blocks fall through to the final default return.
     */
    public static <T> T execute(Context ctx, ClientErrorListener errorListener, Uri uri, ProviderOperation<T> operation) {
        ContentProviderClient client = null;
        try {
            // An unstable client means a provider process that dies surfaces here as a
            // RemoteException instead of taking the calling process down with it.
            client = ctx.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (client != null) {
                return operation.execute(client);
            }
            LogUtil2.logWarningTagged("ContentProviderHelper", "acquire ContentProvider failed, client is null. uri:" + uri);
            if (errorListener != null) {
                errorListener.onFindPhoneError(-328000, "client is null");
            }
            return operation.defaultValue();
        } catch (RemoteException e) {
            LogUtil2.logWarningTagged("ContentProviderHelper", "acquire ContentProvider failed, remote is closed. uri:" + uri);
            if (errorListener != null) {
                String message = e.getMessage();
                errorListener.onFindPhoneError(-328002, message);
            }
        } catch (Exception e2) {
            LogUtil2.logWarningTagged("ContentProviderHelper", "acquire ContentProvider error:" + e2.getMessage());
            if (errorListener != null) {
                String message2 = e2.getMessage();
                errorListener.onFindPhoneError(-328001, message2);
            }
        } finally {
            // The client is released on the success, null-client and exception paths alike.
            if (client != null) {
                client.close();
            }
        }
        return operation.defaultValue();
    }
}
