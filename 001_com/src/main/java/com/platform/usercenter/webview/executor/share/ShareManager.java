package com.platform.usercenter.webview.executor.share;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareManager {


    /**
     * SHOW_SHARE_MENU goes straight to the system chooser. Every other type is looked up through
     * ShareProxyProvider, which maps only SMS to an executor; any other type gets an error result.
     */
    public static void execute(Activity activity, JSONObject json, ShareType type, Callback callback) {
        if (type == ShareType.SHOW_SHARE_MENU) {
            // show menu share
            ShareMenuExecutor.getInstance().share(activity, json, type, callback);
        } else {
            AbShareExecutor proxy = ShareProxyProvider.loadProxy(type);
            if (proxy == null) {
                callback.onShared(Callback.Data.error(type.name(), "not support"));
                return;
            }
            proxy.share(activity, json, type, callback);
        }
    }

    public interface Callback {

        /**
         * sharing callback
         *
         * @param data the share result
         */
        void onShared(Data data);

        /**
         * a data object used to notify the callback content
         */
        class Data {
            /**
             * The factories use code 0 for success, 1 for error and 2 for cancel.
             */
            private final int code;
            private final String type;
            private final String message;

            public Data(int code, String type, String message) {
                this.code = code;
                this.type = type;
                this.message = message;
            }

            /**
             * shared cancel callback
             *
             * @param type share type
             */
            public static Data cancel(String type) {
                return new Data(2, type, "user canceled");
            }

            /**
             * share error callback
             *
             * @param type     share type
             * @param errorMsg share error info
             */
            public static Data error(String type, String errorMsg) {
                return new Data(1, type, errorMsg);
            }

            /**
             * share success callback
             *
             * @param type share type
             */
            public static Data success(String type) {
                return new Data(0, type, "success");
            }

            /**
             * For example, success("QQ") gives {"code":0,"type":"QQ","message":"success"}. If put
             * throws, the partly filled object is returned as it is.
             */
            public JSONObject asObject() {
                JSONObject json = new JSONObject();
                try {
                    json.put("code", code);
                    json.put("type", type);
                    json.put("message", message);
                } catch (JSONException e) {
                }
                return json;
            }
        }
    }

    /**
     * easy share in app
     */
    public enum ShareType {
        /**
         * show share menu
         */
        SHOW_SHARE_MENU,
        /**
         * qq
         */
        QQ,
        /**
         * we chat
         */
        WE_CHAT,
        /**
         * sms
         */
        SMS,
        /**
         * facebook
         */
        FACE_BOOK,
        /**
         * messenger
         */
        MESSENGER,
        /**
         * WhatsApp
         */
        WHATS_APP,
        /**
         * Twitter
         */
        TWITTER;
    }

}
