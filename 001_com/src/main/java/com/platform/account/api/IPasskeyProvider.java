/*
 * ARouter provider contract for passkeys: registering one from an activity with a request id,
 * checking device support, parsing QR data, querying status, creating a passkey from tokens and
 * data, showing a dialog in a fragment, and clearing state. Results return through callbacks.
 */
package com.platform.account.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.callback.PasskeyCallback;
import app.callback.Callback2;
import app.callback.QrParseCallback;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.base.data.AcSourceInfo;

public interface IPasskeyProvider extends IProvider {

    void startPasskeyRegistration(Activity activity, long requestId);

    void parseQrCode(Activity activity, AcSourceInfo acSourceInfo, String qrData, QrParseCallback callback);

    void queryPasskeyStatus(AcSourceInfo acSourceInfo, Callback2<String> callback);

    void createPasskey(AcSourceInfo acSourceInfo, String authToken, String identityToken, String data,
            Callback2<String> callback);

    void clearPasskeyState();

    void showPasskeyDialog(AcSourceInfo payload, Fragment fragment, PasskeyCallback callback);

    boolean isPasskeySupported(Activity activity);

}
