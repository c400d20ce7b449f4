/*
 * Sends a parameter object as a JSON POST through the shared request queue. The parsing hook lets
 * the subclass fill its result off the main thread, and the success callback then hands that
 * result on.
 */
package com.platform.usercenter.old.net.toolbox;

import queue.RequestQueueManager;

import callback.NetworkCallback;

/** A JSON POST protocol: parseResponse fills the result that the callback then receives. */
public abstract class ProtocolRequest<T> {
    public INetParam requestParam;

    public abstract Object getResult();

    public abstract void parseResponse(String data);

    @SuppressWarnings("unchecked")
    public void sendRequest(int tag, final INetParam param, final NetworkCallback<T> callback, String packageName) {
        requestParam = param;
        NetRequest request = new NetRequest("POST", param.getUrl(), new Response.Callback2<String>() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    callback.onSuccess((T) getResult());
                }
            }

            @Override
            public void onError(PerformError error) {
                // Every failure reaches the callback as the same fixed code, and a null error is
                // dropped.
                if (error != null && callback != null) {
                    callback.onError(3);
                }
            }
        }) {
            @Override
            public Response<String> parseNetworkResponse(NetworkResponse response, Response<String> result) {
                // Only a body that was read as text gets parsed; otherwise the result passes on
                // unchanged and onError follows.
                if (result.isSuccess()) {
                    parseResponse(result.result);
                }
                return result;
            }

            @Override
            public byte[] getBody() {
                return param.toJSONString().getBytes();
            }
        };
        // Each send builds a fresh request with caching off, and uses the caller's tag as its id.
        request.cacheEnabled = false;
        request.requestId = tag;
        RequestQueueManager.getInstance().add(request);
    }
}
