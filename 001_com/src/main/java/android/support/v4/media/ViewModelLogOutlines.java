/*
 * Fetches view models scoped to a store owner, builds failed network responses, and logs info
 * lines whose last part is a float, int or object appended to the caller's builder.
 */
package android.support.v4.media;

import android.util.Log;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.platform.account.support.newnet.bean.AcNetResponse;

/** Outlined view-model and log helpers shared by the code base. */
public class ViewModelLogOutlines {
    public static <T extends ViewModel> T getViewModel(ViewModelStoreOwner owner, Class<T> cls) {
        return new ViewModelProvider(owner).get(cls);
    }

    public static <T, E> AcNetResponse<T, E> createErrorResponse(String message, long row, int code, String netMessage) {
        // The row number is appended straight onto the message; for example, "bad row " and 3 give
        // "bad row 3". It is passed along with code and netMessage.
        return AcNetResponse.createError(code, message + row, netMessage);
    }

    public static void appendFloatAndLogInfo(StringBuilder sb, float f, String tag) {
        sb.append(f);
        Log.i(tag, sb.toString());
    }

    public static void appendAndLogInfo(StringBuilder sb, int n, String tag) {
        sb.append(n);
        Log.i(tag, sb.toString());
    }

    public static void appendAndLogInfo(StringBuilder sb, Object o, String tag) {
        sb.append(o);
        Log.i(tag, sb.toString());
    }
}
