/*
 * Each public method pairs a protocol with a freshly signed param and hands both to send. The
 * ViewModel keeps no state between calls: every call returns its own new LiveData. A caller must
 * observe the LiveData returned by that call to see its answer.
 */
package com.platform.usercenter.mvvm.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.msgcenter.api.MessageListRes;
import com.platform.usercenter.msgcenter.api.MessageRemoveRes;
import com.platform.usercenter.msgcenter.api.MsgCenterParams;
import com.platform.usercenter.msgcenter.api.UserMessageListProtocol;
import com.platform.usercenter.msgcenter.api.UserMessageRemoveProtocol;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;

import java.util.Collections;
import java.util.List;

/**
 * The message centre's requests: the message list, one service account's messages, removing and
 * marking read. Each call sends one request and answers once on the returned LiveData: success
 * with the response data, or error with the server's (or the network's) code.
 */
public class MsgCenterViewModel extends ViewModel {

    public LiveData<Resource<MessageListRes>> fetchUserMessageList(int pageSize, int pageNo, String userToken) {
        return send(new UserMessageListProtocol(),
                new UserMessageListProtocol.MessageListParam(pageSize, pageNo, userToken));
    }

    public LiveData<Resource<MessageListRes>> fetchServiceNumberMessageList(int pageSize, int pageNo, String userToken,
                                                                            String serviceCode) {
        // Reuses the user list protocol, so a service account's page parses into the same
        // MessageListRes as the full list.
        return send(new UserMessageListProtocol(),
                new MsgCenterParams.ServiceMessageListParam(pageSize, pageNo, userToken, serviceCode));
    }

    /** Removes every message of the service account. */
    public LiveData<Resource<MessageRemoveRes>> removeMessage(String userToken, String serviceCode) {
        // Calls removeSingleMessage with all set to true and an empty list; the message list is
        // not used to pick messages.
        return removeSingleMessage(true, Collections.<String>emptyList(), userToken, serviceCode);
    }

    public LiveData<Resource<MessageRemoveRes>> removeSingleMessage(boolean all, List<String> messageIds,
                                                                    String userToken, String serviceCode) {
        return send(new UserMessageRemoveProtocol(),
                new MsgCenterParams.ServiceMessageRemoveParam(all, messageIds, userToken, serviceCode));
    }

    public LiveData<Resource<MessageRemoveRes>> reportReadMessage(String userToken, String messageId) {
        // Reports one message with all set to false; userMsgReadAll below sends all as true with
        // an empty list.
        return send(new UserMessageRemoveProtocol(),
                new MsgCenterParams.MessageReadParam(false, Collections.singletonList(messageId), userToken));
    }

    public LiveData<Resource<MessageRemoveRes>> userMsgReadAll(String userToken) {
        return send(new UserMessageRemoveProtocol(),
                new MsgCenterParams.MessageReadParam(true, Collections.<String>emptyList(), userToken));
    }

    /** The read and remove answers carry no data: both are parsed as an empty result. */
    private <T> LiveData<Resource<T>> send(BaseProtocol protocol, ProtoParam param) {
        // A new LiveData per request, holding no value until the callback sets one.
        final MutableLiveData<Resource<T>> result = new MutableLiveData<>();
        // The ViewModel's own hashCode goes as the first argument, so every request from this
        // instance passes the same value.
        protocol.sendRequestByJson(hashCode(), param, new NetworkCallback<CommonResponse<T>>() {
            @Override
            public void onSuccess(CommonResponse<T> response) {
                // There are three outcomes. A success gives the response data, which may itself be
                // null. A failed response with an error body gives the server's code and message.
                // A null response, or one with no error body, gives ERROR_NO_RESPONSE.
                if (response != null && response.isSuccess()) {
                    // LiveData.setValue throws unless it runs on the main thread, so the callback
                    // must be delivered there.
                    result.setValue(Resource.success(response.data));
                } else if (response != null && response.error != null) {
                    result.setValue(Resource.<T>error(response.error.code, response.error.message, null));
                } else {
                    result.setValue(Resource.<T>error(BaseProtocol.ERROR_NO_RESPONSE, null, null));
                }
            }

            @Override
            public void onFail(int errorCode) {
                // Network failures carry only the code, with no message and no data.
                result.setValue(Resource.<T>error(errorCode, null, null));
            }
        });
        // Returned at once, before the answer arrives.
        return result;
    }
}
