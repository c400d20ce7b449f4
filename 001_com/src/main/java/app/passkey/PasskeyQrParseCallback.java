/*
 * On a QR parse failure, logs the parser's message, then passes the fixed failureMessage given at
 * construction, not the parser's message, to the observer's scan-result handling.
 */
package app.passkey;

import android.support.v4.media.ResponseLogOutlines;

import app.callback.QrParseCallback;

import com.platform.account.userinfo.observer.CaptureObserver;

public class PasskeyQrParseCallback implements QrParseCallback {
    public final CaptureObserver observer;
    public final String failureMessage;

    public PasskeyQrParseCallback(CaptureObserver observer, String failureMessage) {
        this.observer = observer;
        this.failureMessage = failureMessage;
    }

    public void onFailure(String msg) {
        ResponseLogOutlines.logErrorOfTwoValues("passkeyQrParse onFailure:", msg, "CaptureObserver");
        observer.handleScanResult(failureMessage);
    }
}
