/*
 * Sends three message-box requests, each through a BaseAsyncProtocol subclass whose callback fills
 * a MutableLiveData that starts as Resource.loading. A successful CommonResponse becomes
 * Resource.success. A null or unsuccessful response becomes Resource.error, built by errorCode and
 * errorMessage. A transport failure becomes Resource.error with its code and an empty message.
 * Each call makes its own protocol and LiveData, so the outcome is seen only by observing the
 * returned object.
 */
package oa;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.messagebox.pull.PullMsgBoxProtocol;
import com.platform.usercenter.messagebox.pull.PullMsgBoxReportProtocol;
import com.platform.usercenter.msgbox.entity.MessageWhiteListBean;
import com.platform.usercenter.msgbox.entity.MsgBoxTransferEnity;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.network.proto.BaseAsyncProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;

import java.util.ArrayList;
import java.util.List;

/**
 * The message box's server calls, each answered as a LiveData of Resource: the user's pending
 * message-box entries, the report that one entry was pulled, and the white list of businesses
 * that may post entries.
 */
public class MsgBoxRepository {

    /** The user's pending entries (the pull protocol's results, as transfer entities). */
    public LiveData<Resource<List<MsgBoxTransferEnity>>> getTransferList(String userToken) {
        // The value is loading before the request is sent, so an observer attached right after
        // this call sees loading until a callback replaces it.
        MutableLiveData<Resource<List<MsgBoxTransferEnity>>> result = new MutableLiveData<>(Resource.loading(null));
        PullMsgBoxProtocol protocol = new PullMsgBoxProtocol();
        // The protocol's own hashCode is the id handed to sendRequestByJson for this request.
        protocol.sendRequestByJson(protocol.hashCode(), new PullMsgBoxProtocol.PullMsgBoxParam(userToken),
                new NetworkCallback<CommonResponse<List<MsgBoxTransferEnity>>>() {
                    @Override
                    public void onSuccess(CommonResponse<List<MsgBoxTransferEnity>> response) {
                        if (response == null || !response.isSuccess()) {
                            result.setValue(Resource.error(errorCode(response), errorMessage(response), null));
                            return;
                        }
                        // A successful response with null data becomes an empty list, so success
                        // never carries a null list here.
                        result.setValue(Resource.success(response.data == null ? new ArrayList<>() : response.data));
                    }

                    @Override
                    public void onFail(int errorCode) {
                        // onFail brings only a code, so the message is empty; both error paths
                        // carry null data.
                        result.setValue(Resource.error(errorCode, "", null));
                    }
                });
        return result;
    }

    /** Reports to the server that the entry messageBoxId was pulled. */
    public LiveData<Resource<Void>> pullMsgBox(String msgBoxId, String userToken) {
        MutableLiveData<Resource<Void>> result = new MutableLiveData<>(Resource.loading(null));
        PullMsgBoxReportProtocol protocol = new PullMsgBoxReportProtocol();
        protocol.sendRequestByJson(protocol.hashCode(), new PullMsgBoxReportProtocol.PullMsgBoxReportParam(userToken, msgBoxId),
                new NetworkCallback<CommonResponse<String>>() {
                    @Override
                    public void onSuccess(CommonResponse<String> response) {
                        // Only the success flag is read; the response's String data is dropped and
                        // success carries null.
                        if (response != null && response.isSuccess()) {
                            result.setValue(Resource.success(null));
                        } else {
                            result.setValue(Resource.error(errorCode(response), errorMessage(response), null));
                        }
                    }

                    @Override
                    public void onFail(int errorCode) {
                        result.setValue(Resource.error(errorCode, "", null));
                    }
                });
        return result;
    }

    /** The white list of businesses whose entries the message box shows. */
    public LiveData<Resource<MessageWhiteListBean.WhiteListResult>> pullWhiteList() {
        MutableLiveData<Resource<MessageWhiteListBean.WhiteListResult>> result = new MutableLiveData<>(Resource.loading(null));
        WhiteListProtocol protocol = new WhiteListProtocol();
        protocol.sendRequestByJson(protocol.hashCode(), new WhiteListParam(),
                new NetworkCallback<CommonResponse<MessageWhiteListBean.WhiteListResult>>() {
                    @Override
                    public void onSuccess(CommonResponse<MessageWhiteListBean.WhiteListResult> response) {
                        if (response != null && response.isSuccess()) {
                            // Unlike the list call, null data passes through as is, so this
                            // success may hold a null WhiteListResult.
                            result.setValue(Resource.success(response.data));
                        } else {
                            result.setValue(Resource.error(errorCode(response), errorMessage(response), null));
                        }
                    }

                    @Override
                    public void onFail(int errorCode) {
                        result.setValue(Resource.error(errorCode, "", null));
                    }
                });
        return result;
    }

    /**
     * Falls back to BaseAsyncProtocol.ERROR_NO_RESPONSE when there is no response or it has no
     * error object. For example, an unsuccessful response whose error is null yields that
     * constant, not a server code.
     */
    private static int errorCode(CommonResponse<?> response) {
        return response == null || response.error == null ? BaseAsyncProtocol.ERROR_NO_RESPONSE : response.error.code;
    }

    /**
     * Same fallback rule as errorCode, but with an empty message.
     */
    private static String errorMessage(CommonResponse<?> response) {
        return response == null || response.error == null ? "" : response.error.message;
    }

    /** The white-list request: the message box's signed request body. */
    private static class WhiteListParam extends ProtoParam {
        /**
         * A default request object made once per param; toJSONString serialises it with Gson.
         */
        private final MessageWhiteListBean.Request request = new MessageWhiteListBean.Request();

        @Override
        protected int getOpID() {
            // The operation id this param gives the protocol base through getOpID.
            return 3000051;
        }

        @Override
        public String toJSONString() {
            return new Gson().toJson(request);
        }
    }

    private static class WhiteListProtocol extends BaseAsyncProtocol<CommonResponse<MessageWhiteListBean.WhiteListResult>> {
        @Override
        protected void parseData(String json) {
            // Stores the parsed body in the inherited response field. The anonymous TypeToken
            // subclass carries the full generic type CommonResponse<WhiteListResult>, which a
            // plain class literal could not name.
            response = CommonResponse.fromJson(json, new TypeToken<CommonResponse<MessageWhiteListBean.WhiteListResult>>() {
            }.getType());
        }
    }
}
