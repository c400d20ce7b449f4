/*
 * Reads app-level details: the launcher icon resource id from a provider found through ARouter,
 * and the requesting app's info serialized to JSON by GlobalReqPackageManager and JsonUtil.
 * getPackageName parses that JSON for the package name. It keeps the context's own package name
 * only when parsing throws a JSONException.
 */
package com.platform.usercenter.util;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.api.provider.ICommonExtProvider;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoUtil {


    public static int getAppIconId(){
        int id = 0;
        // The provider is resolved through ARouter on every call; if nothing is registered at this
        // path, the method returns 0.
        ICommonExtProvider provider = (ICommonExtProvider) (ARouter.getInstance().build("/CommonBusiness/CommonExtProvider").navigation());
        if (provider != null) {
            id = provider.getAppIconId();
        }
        return id;
    }



    public static String getAppInfo(){
        return JsonUtil.toJson(GlobalReqPackageManager.getInstance().getReqAppInfo());
    }

    public static String getPackageName(){
        String packageName = BaseApp.mContext.getPackageName();
        try {
            JSONObject json = new JSONObject(getAppInfo());
            packageName = JsonUtil.getjsonString(json,"packageName");
        } catch (JSONException e) {
            UCLogUtil.e(e);
        }
        return packageName;
    }

}
