/*
 * Submits a username change and then updates local state when the server accepts it. parseData
 * first takes the request parameter from mParam, so that the old and new names are known. It then
 * decodes the reply into CommonResponse of PersonalModifyUserNameResult, and on success runs
 * applyUserNameChange. That method rewrites the stored login records and every secondary token to
 * the new name, broadcasts the change, backs up the database, and sends per-record rename
 * broadcasts. writeToDatabase passes its result object into the same method.
 */
package com.platform.usercenter.support.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.WriteToDatabase;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.db.DBBackUpAndRestorHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBLoginEntity;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.account.util.SendBroadCastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改用户名
 */
public class PersonalModifyUserNameProtocol extends BaseProtocol implements WriteToDatabase {
    private PersonalModifyUserNameParam          param;
    private CommonResponse<PersonalModifyUserNameResult> response;


    @Override
    protected Object getParserResult() {
        return getResponse();
    }


    @Override
    public void writeToDatabase(Context context, Object resultObj) {
        applyUserNameChange(context, (PersonalModifyUserNameResult)resultObj);
    }


    protected CommonResponse<PersonalModifyUserNameResult> getResponse() {
        return response;
    }


    @Override
    protected void parseData(String json) {
        // param must be set before applyUserNameChange runs, because that method silently returns
        // when param is null.
        param = (PersonalModifyUserNameParam) mParam;
    	if(!TextUtils.isEmpty(json)) {
    	    response = CommonResponse
    	            .fromJson(json, new TypeToken<CommonResponse<PersonalModifyUserNameResult>>() {}.getType());
            if(response != null && response.isSuccess()) {
                // Local data changes only when the reply parsed and success is true.
                applyUserNameChange(BaseApp.mContext, response.data);
            }
    	}
    }

    /**
     * Does nothing unless both the reply data and param are present.
     */
    public void applyUserNameChange(Context context, PersonalModifyUserNameResult responseData) {
        if (responseData != null && param != null) {
            // The returned list holds the login entities that were affected, and it drives the
            // per-entity broadcasts below.
            List<DBLoginEntity> list = NewDBHandlerHelper.updateUserName(param.oldUserName, param.userName, responseData.accountName);

            List<DBSecondaryTokenEntity> tokens = NewDBHandlerHelper.queryAllSecondrayToken();
            for (int i = 0; i < tokens.size(); i++) {
                // Every secondary token is reassigned to the new name, whichever account it
                // belonged to.
                tokens.get(i).accountName = param.userName;
            }
            NewDBHandlerHelper.updateSecondaryTokens(tokens);

            SendBroadCastHelper.sendUserInfoChangedBroadcast(context, "userName", param.oldUserName, param.userName);

            // backup
            DBBackUpAndRestorHelper.getInstance().backup();
            if (Utilities.isNullOrEmpty(list)) {
                return;
            }
            // Null entries are skipped. The two rename broadcasts are sent once for each non-null
            // entity in the list.
            for (DBLoginEntity loginEntity : list) {
                if (loginEntity == null) {
                    continue;
                }
                SendBroadCastHelper.sendModifyUserNameBroadcast(BaseApp.mContext,
                        param.oldUserName, param.userName);

                SendBroadCastHelper.sendComponentSafeBroadcast(
                        BaseApp.mContext,
                        SendBroadCastHelper.buildComponentSafeModifyNameAction(param.oldUserName,
                                param.userName));

            }
        }
    }

    public static class PersonalModifyUserNameResult {
        private String accountName;
    }

    /**
     * Signed request body. userName is the new name.
     */
    public static class PersonalModifyUserNameParam extends ProtoParam {
        private String userToken;
        public  String userName;
        /**
         * transient keeps the old name out of the Gson-serialized body, so it is only available
         * locally to applyUserNameChange.
         */
        private transient String oldUserName;
        private long   timestamp;
        private String sign;

        public PersonalModifyUserNameParam(String oldUserName, String newUserName, String token) {
            this.userName = newUserName;
            this.oldUserName = oldUserName;
            this.userToken = token;
            timestamp = System.currentTimeMillis();
            // sign and oldUserName are left out of the signature string. sign cannot sign itself,
            // and oldUserName is not sent to the server.
            ArrayList<String> otherIgnoreFields = new ArrayList<>(2);
            otherIgnoreFields.add("sign");
            otherIgnoreFields.add("oldUserName");
            sign = SignHelper.encodeSign(UCSignHelper.signStrOrderByString(this, otherIgnoreFields));
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000031;
        }
    }
}
