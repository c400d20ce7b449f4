/*
 * Passes push extension content on to the message box provider: building calls deleteMsgBoxData
 * and parsing calls insertMessage, each returning that provider's string. The provider is looked
 * up by route on every call, and "" comes back when it can't be found.
 */
package com.platform.usercenter.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.api.IMsgBoxProvider;
import com.platform.usercenter.push.api.IPushExtProvider;
import router.core.Router;

import org.json.JSONObject;

@Route(name = "获取PUSH公共参数信息", path = "/PushExt/pushExt_provider")
public class PushExtProvider implements IPushExtProvider {
    @Override
    public String buildExtContent(Context context, JSONObject jsonObject) {
        // Looked up per call rather than kept in a field, so a provider registered later is still
        // found.
        IMsgBoxProvider provider = (IMsgBoxProvider) Router.getInstance().build("/MsgBox/msgbox_provider").navigation();
        if (provider != null) {
            return provider.deleteMsgBoxData(context, jsonObject);
        }
        return "";
    }

    @Override
    public String parseExtContent(Context context, JSONObject jsonObject) {
        IMsgBoxProvider provider = (IMsgBoxProvider) Router.getInstance().build("/MsgBox/msgbox_provider").navigation();
        if (provider != null) {
            return provider.insertMessage(context, jsonObject);
        }
        return "";
    }

    @Override
    public void init(Context context) {

    }
}
