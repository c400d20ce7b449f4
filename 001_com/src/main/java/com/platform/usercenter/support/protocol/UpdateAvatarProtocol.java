/*
 * Uploads a new avatar as a Base64 string and reacts locally once the server confirms it.
 * parseData reads the request parameter from mParam, parses the reply without a data type, and
 * passes it to applyAvatarChange. On success, that method broadcasts the avatar to the system UI,
 * sends a user-info-changed broadcast and backs up the database.
 */
package com.platform.usercenter.support.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.WriteToDatabase;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.db.DBBackUpAndRestorHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.account.util.SendBroadCastHelper;

import java.util.ArrayList;

/**
 * 更新用户头像
 */
public class UpdateAvatarProtocol extends BaseProtocol implements WriteToDatabase {
    protected CommonResponse response;
    private UpdateAvatarParam param;

    @Override
    protected Object getParserResult() {
        return getResponse();
    }

    @Override
    public void writeToDatabase(Context context, Object resultObj) {
        applyAvatarChange(context, (CommonResponse)resultObj);
    }

    protected CommonResponse getResponse() {
        return response;
    }

    @Override
    protected void parseData(String json) {
        // param must be set first, because applyAvatarChange checks it before doing anything.
        param = (UpdateAvatarParam)mParam;
        response = CommonResponse.fromJson(json);
        // Runs on every reply. A null or unsuccessful response is filtered inside
        // applyAvatarChange.
        applyAvatarChange(BaseApp.mContext, response);
    }

    public void applyAvatarChange(Context context, CommonResponse commonResponse) {
        // An empty avatar string also causes an early return, so nothing is broadcast.
        if(param == null || TextUtils.isEmpty(param.base64Avatar)) {
            return;
        }

        if(commonResponse == null || !commonResponse.isSuccess()) {
            return;
        }
        // The avatar payload itself goes only to the system UI package.
        SendBroadCastHelper.sendChangeAvatarBroadcast(context, 0, "com.android.systemui", param.base64Avatar);

        // The general user-info broadcast reports no old or new value for the avatar, so it only
        // signals that the avatar changed.
        SendBroadCastHelper.sendUserInfoChangedBroadcast(context, "avatar", "", "");

        // backup
        DBBackUpAndRestorHelper.getInstance().backup();
    }


    public static class UpdateAvatarParam extends ProtoParam {
        private String userToken;
        private String base64Avatar;
        private long timestamp;
        private String sign;

        public UpdateAvatarParam(String userToken, String base64Avatar) {
            this.userToken = userToken;
            this.base64Avatar = base64Avatar;

            timestamp = System.currentTimeMillis();

            // Only sign is excluded from signing, so the token, avatar string and timestamp are
            // all covered by the signature.
            ArrayList<String> otherIgnoreFields = new ArrayList<>(1);
            otherIgnoreFields.add("sign");
            sign = SignHelper.encodeSign(UCSignHelper.signStrOrderByString(this, otherIgnoreFields));
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000037;
        }
    }
}
