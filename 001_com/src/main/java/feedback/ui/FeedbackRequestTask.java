/*
 * Sends a blocking HTTPS request to the configured feedback URL with the feedback headers, reads
 * the boolean "data" field from the JSON reply, and posts it to the handler as message 1011.
 * Network, cast or parse failures are logged and post false instead, so the posted value is always
 * a Boolean. The connection is synchronous, so the task suits a background thread.
 */
package feedback.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.net.URL;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import core.AppContext;
import feedback.common.HeaderUtil;
import h5.Logger2;
import feedback.config.FeedbackConfig;

public class FeedbackRequestTask implements Runnable {

    public final Context context;
    public final Handler handler;

    public FeedbackRequestTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        // A null context ends the task without posting any message.
        if (context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        Logger2.debug("FeedbackActivity", "request data=" + FeedbackConfig.baseUrl + FeedbackConfig.requestPath);
        HttpsURLConnection connection = null;
        String result = null;
        try {
            connection = (HttpsURLConnection) new URL(FeedbackConfig.baseUrl + FeedbackConfig.requestPath).openConnection();
            // Connect and read each wait up to 30 seconds before failing into the catch below.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.addRequestProperty("Content-type", "application/json");
            // The cast is inside the try, so if the headers are not a HashMap the
            // ClassCastException is caught and the result stays null.
            HashMap<String, String> map = (HashMap<String, String>) HeaderUtil
                .getHeaders(applicationContext);
            // A system language, if present, overrides the language header
            if (map.containsKey("FB-SLANGUAGE")) {
                String language = map.get("FB-SLANGUAGE");
                if (!TextUtils.isEmpty(language)) {
                    map.put("FB-LANGUAGE", language);
                    Logger2.debug("feedbacke.feedbackc", "replace language -> " + language);
                }
            }
            // Every header except the IP one is sent
            for (String key : map.keySet()) {
                // The match ignores case, so "fb-ip" or "FB-IP" are both left out.
                if (key.equalsIgnoreCase("FB-IP")) {
                    continue;
                }
                connection.addRequestProperty(key, map.get(key));
            }
            connection.connect();
            result = AppContext.readString(connection.getInputStream());
        } catch (Exception ex) {
            Logger2.error("feedbacke.feedbackc", "SendAndWaitResponse IOException:" + ex);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        Logger2.debug("FeedbackActivity", "result=" + result);
        Boolean exist = Boolean.FALSE;
        if (result != null) {
            try {
                // Example: {"data":true} yields TRUE, while a missing or non-boolean "data" throws
                // JSONException and yields FALSE.
                exist = new JSONObject(result).getBoolean("data");
            } catch (JSONException ex) {
                Logger2.error("JsonParser", "exceptionInfo\uff1a" + ex);
                exist = Boolean.FALSE;
            }
        }
        Message message = Message.obtain();
        message.what = 1011;
        message.obj = exist;
        // With a null handler the message is built but never sent.
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

}
