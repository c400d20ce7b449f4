package bind;

import android.content.Context;

import com.ixlalor.account.R;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.userinfo.data.AcBindAuthData;

import java.util.HashMap;
import java.util.Map;

import app.common.io.PackageUtil;

/**
 * How each third-party account type is shown and bound on the bind screen, keyed by the type the
 * server names it with: its icon and name, its sign-in kind, the app id that sign-in is issued for
 * (read from this app's meta-data; a type without one is not offered) and the verification scenes
 * of binding and unbinding.
 */
public final class BindAuthDataManager {

    private static volatile BindAuthDataManager instance;

    private final Map<String, AcBindAuthData> authDataMap = new HashMap<>();

    private BindAuthDataManager(Context context) {
        put("wechat", R.drawable.ac_third_login_method_wx, R.string.ac_string_third_wechat_name,
                ThirdOauthType.WEI_XIN, "", "bindWechat", "unbindWechat");
        put("koukou", R.drawable.ac_third_login_method_qq, R.string.ac_string_third_qq_name,
                ThirdOauthType.KOU_KOU, "", "bindKouKou", "unbindKouKou");
        put("google", R.drawable.ac_third_login_method_gg, R.string.third_google_name_no_translation,
                ThirdOauthType.GG, PackageUtil.getMetaDataValue(context, "google_app_key"),
                "bindGoogle", "unbindGoogle");
        put("line", R.drawable.ac_third_login_method_line, R.string.third_line_name_no_translation,
                ThirdOauthType.LN, "", "bindLine", "unbindLine");
        put("wauth", R.drawable.ac_third_login_method_wauth, R.string.ac_string_ui_wauth,
                ThirdOauthType.W_AUTH, "", "bindWAuth", "unbindWAuth");
    }

    public static BindAuthDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BindAuthDataManager.class) {
                if (instance == null) {
                    instance = new BindAuthDataManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** The bind data of the type, or null for a type this app does not bind. */
    public AcBindAuthData getBindAuthData(String type) {
        return authDataMap.get(type);
    }

    private void put(String type, int icon, int nameResId, ThirdOauthType thirdOauthType, String appId,
                     String bindSceneType, String unBindSceneType) {
        AcBindAuthData data = new AcBindAuthData();
        data.icon = icon;
        data.nameResId = nameResId;
        data.thirdOauthType = thirdOauthType;
        data.appId = appId;
        data.bindSceneType = bindSceneType;
        data.unBindSceneType = unBindSceneType;
        authDataMap.put(type, data);
    }
}
