/*
 * Bundles several unrelated callbacks in one stateless class. It converts a server JSON options
 * object into authentication request options, passes an integer value on to LogUtil2.setCtaPassed
 * as a flag, forwards network log text to CloudNetLog, and logs storage failures. The class holds
 * no fields besides its four static instances, so each instance behaves the same for every
 * callback. ServerDataParser.parse reaches the parse method through the OptionsParser interface.
 */
package app.fido;

import android.support.v4.media.ErrorLogHelper;
import android.support.v4.media.StringBuilderHelper;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialRequestOptions;
import com.normelia.fido2sdk.parameter.RequestOptions;
import com.platform.account.net.netrequest.interceptor.CloudLoggingInterceptor;

import app.callback2.ValueCallback2;

import account.nearlog.LogUtil2;

import com.normelia.fido2sdk.Fido2SdkStatus;

import log.CloudNetLog;

import com.google.android.gms.tasks.OnFailureListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class Fido2Handler implements ServerDataParser.OptionsParser, OnFailureListener, ValueCallback2, CloudLoggingInterceptor.CloudLogListener {
    public static final Fido2Handler authHandler = new Fido2Handler();
    public static final Fido2Handler registerHandler = new Fido2Handler();
    public static final Fido2Handler netLogHandler = new Fido2Handler();
    public static final Fido2Handler storageHandler = new Fido2Handler();
    @Override
    public RequestOptions parse(JSONObject jSONObject) throws Fido2Exception, JSONException {
        // Options count as an authentication request when rpId or allowCredentials is present. A
        // null object, or one with neither key, falls through to the Fido2Exception at the end.
        boolean recognized = false;
        if (jSONObject != null && (jSONObject.has("allowCredentials") || jSONObject.has("rpId"))) {
            recognized = true;
        }
        if (recognized) {
            PublicKeyCredentialRequestOptions publicKeyCredentialRequestOptions = new PublicKeyCredentialRequestOptions();
            fido.client.ServerDataParser.applyServerOptions(publicKeyCredentialRequestOptions, jSONObject);
            // optString passes null when only allowCredentials is present.
            publicKeyCredentialRequestOptions.setRpId(jSONObject.optString("rpId", null));
            // A missing allowCredentials array reaches parseCredentialDescriptors as null.
            publicKeyCredentialRequestOptions.setAllowCredentials(fido.client.ServerDataParser.parseCredentialDescriptors(jSONObject.optJSONArray("allowCredentials")));
            return publicKeyCredentialRequestOptions;
        }
        throw new Fido2Exception(Fido2SdkStatus.ERROR_REQUEST_CONVERT.getCode(), "Authentication parseServerData error,Dot CredentialRequestOptions");
    }

    @Override
    public void onValue(Object obj) {
        // Only the Integer value 1 sets the flag true, and any other integer sets it false. A null
        // argument throws NullPointerException on unboxing, and a non-Integer argument throws
        // ClassCastException.
        LogUtil2.setCtaPassed(((Integer) obj).intValue() == 1);
    }

    @Override
    public void logNetMessage(String msg) {
        CloudNetLog.info("Net", msg);
    }

    @Override
    public void onFailure(Exception e) {
        // The exception is logged under the BlockStoreProvider tag with a fixed message prefix.
        ErrorLogHelper.log(e, StringBuilderHelper.create("storeBytes error "), "BlockStoreProvider");
    }
}
