// Stand-in for the vendor's framework wrapper library (not served): DocumentsContract calls; a failure surfaces unchecked.
package com.ixlalor.inner.provider;

import d.c.d.a.c_2;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.CancellationSignal;
import android.provider.DocumentsContract;
import java.io.FileNotFoundException;

public class DocumentsContractWrapper {
    public static Uri createDocument(ContentResolver resolver, Uri parentDocumentUri, String mimeType, String displayName) {
        try {
            return DocumentsContract.createDocument(resolver, parentDocumentUri, mimeType, displayName);
        } catch (FileNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean deleteDocument(ContentResolver resolver, Uri documentUri) {
        try {
            return DocumentsContract.deleteDocument(resolver, documentUri);
        } catch (FileNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Bitmap getDocumentThumbnail(ContentResolver resolver, Uri documentUri, Point size, CancellationSignal signal) {
        try {
            return DocumentsContract.getDocumentThumbnail(resolver, documentUri, size, signal);
        } catch (FileNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Not a stock call: there it is unsupported. */
    public static String getPathDocument(ContentResolver resolver, Uri documentUri) {
        return (String) c_2.a(c_2.a(DocumentsContract.class, "getPathDocument", ContentResolver.class, Uri.class), null,
                resolver, documentUri);
    }

    public static Uri renameDocument(ContentResolver resolver, Uri documentUri, String displayName) {
        try {
            return DocumentsContract.renameDocument(resolver, documentUri, displayName);
        } catch (FileNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Uri setManageMode(Uri uri) {
        return (Uri) c_2.a(c_2.a(DocumentsContract.class, "setManageMode", Uri.class), null, uri);
    }
}
