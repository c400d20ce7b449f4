package android.support.v4.media;

import android.util.Log;

import com.platform.account.support.newnet.bean.AcNetResponse;

/** Outlined string and log helpers shared by the code base. */
public class e_2 {
    public static String e(AcNetResponse<?, ?> response, StringBuilder sb, String s) {
        sb.append(response.getCode());
        sb.append(s);
        return sb.toString();
    }

    public static boolean j(com.platform.usercenter.old.api.bean.CommonResponse<?> response, StringBuilder sb, String s) {
        sb.append(response.getCode());
        return sb.toString().equals(s);
    }

    public static String f(StringBuilder sb, Object o, String s) {
        sb.append(o);
        sb.append(s);
        return sb.toString();
    }

    public static void g(String s1, Object o1, String s2, Object o2, String tag) {
        Log.e(tag, s1 + o1 + s2 + o2);
    }

    public static void h(Object o1, Object o2, String tag) {
        Log.e(tag, String.valueOf(o1) + o2);
    }
}
