package android.support.v4.media;

import android.util.Log;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.platform.account.support.newnet.bean.AcNetResponse;

/** Outlined view-model and log helpers shared by the code base. */
public class b_2 {
    public static <T extends ViewModel> T a(ViewModelStoreOwner owner, Class<T> cls) {
        return new ViewModelProvider(owner).get(cls);
    }

    public static <T, E> AcNetResponse<T, E> b(String message, long row, int code, String netMessage) {
        return AcNetResponse.createError(code, message + row, netMessage);
    }

    public static void h(StringBuilder sb, float f, String tag) {
        sb.append(f);
        Log.i(tag, sb.toString());
    }

    public static void i(StringBuilder sb, int n, String tag) {
        sb.append(n);
        Log.i(tag, sb.toString());
    }

    public static void i(StringBuilder sb, Object o, String tag) {
        sb.append(o);
        Log.i(tag, sb.toString());
    }
}
