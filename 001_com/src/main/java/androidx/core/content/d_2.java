package androidx.core.content;

import android.text.TextUtils;
import android.util.Log;

/** Small helpers of the program kept under this name: text checks and debug lines. */
public class d_2 {
    public static boolean M(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static void o(String msg) {
        Log.d("SDK", msg);
    }
}
