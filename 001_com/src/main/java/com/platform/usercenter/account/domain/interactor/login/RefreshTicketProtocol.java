/*
 * Sends a refresh-ticket request and, when the reply carries a new ticket, writes it into the
 * stored default account and backs the account database up. parseData turns the JSON reply into a
 * CommonResponse and applies it to the default account only on full success. It records one stat
 * event for every reply, marked success or failure. getParserResult hands back the same parsed
 * response whether or not the account update ran. The request is described by
 * RefreshTicketProtocolParam, whose signature is computed once in its constructor.
 */
package com.platform.usercenter.account.domain.interactor.login;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.db.DBBackUpAndRestorHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.db.model.RefreshTicketResult;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.support.webview.StatHelper;

import java.lang.reflect.Type;

public class RefreshTicketProtocol extends BaseProtocol {

    /**
     * Stays null until parseData runs, and may still be null afterwards, which parseData checks
     * before use.
     */
    private CommonResponse<RefreshTicketResult> response;

    @Override
    protected Object getParserResult() {
        return getResponse();
    }

    protected CommonResponse<RefreshTicketResult> getResponse() {
        return response;
    }

    @Override
    protected void parseData(String result) {
        Type type = new TypeToken<CommonResponse<RefreshTicketResult>>() {
        }.getType();
        response = CommonResponse.fromJson(result, type);

        StatHelper.Builder sb = new StatHelper.Builder()
            .setLogTag("106")
            .setEventId("10607100001")
            .addParam("protocol", "RefreshTicketProtocol")
            .addParam(StatHelper.KEY_COMMON_PARAMS, StatHelper.commonParams())
            .addParam("param", mParam != null ? mParam.toString() : "")
            .addParam("response", result);

        // All four checks must hold. A reply that reports failure, has no data or has an empty
        // refreshTicket leaves the stored account untouched and is recorded as a failure.
        if (response != null && response.isSuccess() && response.data != null
            && !TextUtils.isEmpty(response.data.refreshTicket)) {
            updateDefaultAccount(response.data);
            sb.addParam(StatHelper.KEY_RESULT, StatHelper.RESULT_SUCCESS);
        } else {
            sb.addParam(StatHelper.KEY_RESULT, StatHelper.RESULT_FAILURE);
        }

        sb.commit();
    }

    /**
     * Changes nothing when there is no default account. authToken and refreshTicket both take the
     * new ticket, while primaryToken comes from the request param rather than from the reply.
     */
    private void updateDefaultAccount(RefreshTicketResult result) {
        NewDBAccountEntity entity = NewDBHandlerHelper.getDefaultAccount();
        if (entity != null) {
            entity.authToken = result.refreshTicket;
            // mParam must be a RefreshTicketProtocolParam here, or the cast throws
            // ClassCastException.
            entity.primaryToken = ((RefreshTicketProtocolParam) mParam).primaryToken;
            // Update Refresh ticket
            entity.refreshTicket = result.refreshTicket;
            entity.country = result.country;
            entity.ssoid = result.ssoid;

            // The backup runs only after the updated entity is written, so it already holds the
            // new ticket.
            NewDBHandlerHelper.updateAccountEntity(entity);
            DBBackUpAndRestorHelper.getInstance().backup();
        }
    }

    public static class RefreshTicketProtocolParam extends ProtoParam {

        /**
         * Fixed when the param object is built, not when the request is sent.
         */
        public long timestamp = System.currentTimeMillis();

        @SignField
        public String ssoid;

        public String primaryToken;

        @SignField
        public String sign;

        public RefreshTicketProtocolParam(String primaryToken, String ssoid) {
            this.ssoid = ssoid;
            this.primaryToken = primaryToken;
            // Signing is the last step, so every field it reads has its final value; a field
            // changed after construction is not reflected in sign.
            this.sign = SignHelper.encode(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000122;
        }

        @Override
        public String toString() {
            // Recorded in the stat event, so the primary token is left out.
            return "RefreshTicketProtocolParam{" +
                "timestamp=" + timestamp +
                ", ssoid='" + ssoid + '\'' +
                ", sign='" + sign + '\'' +
                '}';
        }
    }

}
