package netrequest;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 网络请求相关的SP文件
 */
public class NetRequestPrefs {

    public static volatile NetRequestPrefs instance = null;

    static final String SP_TAG = "ac_app_net_request";
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public NetRequestPrefs(Context context) {
        prefs = context.getSharedPreferences(SP_TAG, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Double-checked locking on the volatile instance; only the first caller's context opens the
     * file, and contexts passed later are ignored.
     */
    public static NetRequestPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (NetRequestPrefs.class) {
                if (instance == null) {
                    instance = new NetRequestPrefs(context);
                }
            }
        }
        return instance;
    }

}
