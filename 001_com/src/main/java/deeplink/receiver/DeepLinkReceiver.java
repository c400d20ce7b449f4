/*
 * Handles a broadcast that carries an encoded user entity for AccountDeepLinkService: the first
 * non-empty value is stored on the service and decoded into JSON, and when its result code matches
 * one value the service's deep link URL is opened in a new task; the service is stopped after each
 * handled intent.
 */
package deeplink.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.platform.account.deeplink.ui.service.AccountDeepLinkService;

import account.nearlog.LogUtil2;
import app.config7.AesCrypto;
import app.util4.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkReceiver extends BroadcastReceiver {

    public final AccountDeepLinkService mService;

    public DeepLinkReceiver(AccountDeepLinkService service) {
        super();
        this.mService = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null){
            //Valid only for one dispatch
            if (!TextUtils.isEmpty(mService.defaultText)){
                return;
            }
            try {
                mService.defaultText= intent.getStringExtra("extra_broadcast_action_userentity_key");
            }catch (Exception e){
                LogUtil2.logExceptionTagged("DeepLinkService", e);
            }
            // Runs even if reading the extra failed; it returns at once when defaultText stayed
            // empty.
            intelligentAdapt();
            mService.stopSelf();
        }
    }

    private void intelligentAdapt() {
        if (TextUtils.isEmpty(mService.defaultText)){
            return;
        }
        String userInfoEntity = AesCrypto.decodeBase64(mService.defaultText);
        try {
            JSONObject objResult = new JSONObject(userInfoEntity);
            int result = JsonUtils.optInt(objResult, "result");
            // Any other result code opens nothing, and a decoded string that isn't valid JSON is
            // logged and ignored.
            if(30001001 == result){
                Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mService.deepLinkUrl));
                linkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mService.startActivity(linkIntent);
            }
        }catch (JSONException e){
            LogUtil2.logExceptionTagged("DeepLinkService", e);
        }
    }
}
