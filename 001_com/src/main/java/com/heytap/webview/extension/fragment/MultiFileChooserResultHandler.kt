/*
 * Answers a WebView multi-file chooser request once the picker activity returns. A single data Uri
 * takes priority over clip data, and clip data yields every item that UriUtils accepts. When
 * neither is present, the Uri held second in intentInfo is used, but only if its provider reports
 * a positive _size. A result that is not OK deletes that stored Uri through the content resolver
 * and answers null.
 */
package com.heytap.webview.extension.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import androidx.fragment.app.FragmentActivity
import intent.IntentUriPair
import com.heytap.upgrade.util.UriUtils
import com.heytap.webview.extension.jsapi.ActivityResultCallback
import java.util.ArrayList

class MultiFileChooserResultHandler(
    private val intentInfo: IntentUriPair,
    private val filePathCallback: ValueCallback<Array<Uri?>?>,
    private val context: FragmentActivity
) : ActivityResultCallback {
    override fun handleResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // Single-selection path: it returns right away, so clip data is never examined.
            if (data != null && data.data != null) {
                val uri = data.data
                if (UriUtils.isInvalidUri(context, uri)) {
                    filePathCallback.onReceiveValue(null)
                    return
                }
                filePathCallback.onReceiveValue(arrayOf(uri))
                return
            }

            val clipData = data?.clipData
            if (clipData != null) {
                val arrayList = ArrayList<Uri?>()
                // Rejected items are dropped one by one. If every item is rejected, the callback
                // gets an empty array rather than null.
                for (i in 0 until clipData.itemCount) {
                    if (!UriUtils.isInvalidUri(context, clipData.getItemAt(i).uri)) {
                        arrayList.add(clipData.getItemAt(i).uri)
                    }
                }
                filePathCallback.onReceiveValue(arrayList.toTypedArray<Uri?>())
            }
            if (clipData == null) {
                // Fallback when neither data nor clip data carries a Uri, which includes a null
                // data intent.
                val uri2 = intentInfo.second as Uri?
                if (uri2 != null) {
                    val query = context.contentResolver.query(uri2, null, null, null, null)
                    query?.moveToFirst()
                    // The stored Uri is accepted only when the first row's _size is above 0. For
                    // example, a size of 1024 goes on to the isInvalidUri check, while a size of 0
                    // or a null cursor gives null.
                    if (query != null && query.getLong(query.getColumnIndex("_size")) > 0) {
                        if (UriUtils.isInvalidUri(context, uri2)) {
                            filePathCallback.onReceiveValue(null)
                        } else {
                            filePathCallback.onReceiveValue(arrayOf(uri2))
                        }
                    } else {
                        filePathCallback.onReceiveValue(null)
                    }
                    query?.close()
                }
                if (uri2 == null) {
                    filePathCallback.onReceiveValue(null)
                }
            }
        } else {
            // On cancel or failure, the entry at the stored Uri is deleted before null is sent
            // back.
            val uri3 = intentInfo.second as Uri?
            if (uri3 != null) {
                context.contentResolver.delete(uri3, null, null)
            }
            filePathCallback.onReceiveValue(null)
        }
    }
}
