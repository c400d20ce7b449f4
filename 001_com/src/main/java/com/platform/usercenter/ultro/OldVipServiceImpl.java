package com.platform.usercenter.ultro;

import android.content.Context;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.components.provider.IOldVipProvider;
import com.platform.usercenter.components.proxy.entity.Callback;
import com.platform.usercenter.components.proxy.entity.event.BusEvent;
import com.platform.usercenter.msgbox.sources.PullMsgBoxHelper;
import com.platform.usercenter.msgbox.service.MessageBoxData;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.user.remind.login.LoginRemindManager;
import com.platform.usercenter.vip.parser.MsgCenterMsgLastestProtocol;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OldVipServiceImpl implements IOldVipProvider {
    private Context context;

    @Override
    public void loadOldVipCallback(String packageName, final Callback<Integer, Integer> callback) {
        MsgCenterMsgLastestProtocol.MsgLastestParam param = new MsgCenterMsgLastestProtocol.MsgLastestParam(packageName);
        NetworkCallback networkCallback = new NetworkCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                MsgCenterMsgLastestProtocol.LastestMsgResult result = null;
                if (response != null && response.isSuccess()) {
                    result = (MsgCenterMsgLastestProtocol.LastestMsgResult) response.data;
                    if (callback != null) {
                        callback.onSuccess(response.getCode() + "", result.getUnread());
                    }
                } else if (callback != null) {
                    callback.onFail("", 0);
                }
            }

            @Override
            public void onFail(int errorCode) {
                UCLogUtil.e("errorCode " + errorCode);
                if (callback != null) {
                    callback.onFail("", 0);
                }
            }
        };

        MsgCenterMsgLastestProtocol protocol = new MsgCenterMsgLastestProtocol();
        protocol.sendRequestByJson(hashCode(), param, networkCallback);
    }

    @Override
    public void setLocalSettings(BusEvent busEvent) {
        EventBus.getDefault().post(busEvent);
    }

    @Override
    public void openOldVip(Context context) {
        PullMsgBoxHelper.getInstance().startPullMsgBox(context, true);
    }

    @Override
    public void openOldVipWithParams(Context context, String tag, String packageName) {
        JSONObject ntfProtocolPnonceJSON = new JSONObject();
        try {
            ntfProtocolPnonceJSON.put("tag", tag);
            ntfProtocolPnonceJSON.put("packageName", packageName);
            Object result = new MessageBoxData().delete(context, ntfProtocolPnonceJSON.toString());

            UCLogUtil.d("FamilyShareMessageBoxDeleteService delete result =  " + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshOldVip() {
        // 30 days in milliseconds
        LoginRemindManager.isNeedRegisterAlart(context, 2592000000L);
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
