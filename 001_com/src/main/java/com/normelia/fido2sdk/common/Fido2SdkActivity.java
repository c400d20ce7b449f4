/*
 * Relay activity that launches a request Intent or PendingIntent for a result and forwards the
 * outcome to a Messenger supplied by the caller. The Messenger and the request arrive as extras.
 * onActivityResult puts either the returned Intent or a Fido2Exception into Message.obj, with a
 * result code in arg1. If the activity finishes before any result arrives, onDestroy sends an
 * exception instead, and onSaveInstanceState keeps the Messenger across recreation.
 */
package com.normelia.fido2sdk.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;

import androidx.core.content.d_2;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;

public class Fido2SdkActivity extends Activity {

    /**
     * Reply channel to the caller; when it is null no result can be delivered, and initRequest
     * finishes the activity.
     */
    public Messenger replyMessenger;
    /**
     * Set only in onActivityResult; volatile so onDestroy reads the latest value when deciding
     * whether to send the destroyed-before-result exception.
     */
    public volatile boolean resulted;

    public final void finishWithException(String e) {
        d_2.p("Fido2SdkActivity", "createException:" + e);
        sendException(e, Activity.RESULT_OK);
        finish();
    }

    public final void initRequest(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The Messenger must sit under the "messenger" key: onCreate passes the launch extras
            // on first start and the saved state after recreation, which onSaveInstanceState
            // fills.
            replyMessenger = savedInstanceState.getParcelable("messenger");
        } else {
            replyMessenger = null;
        }
        if (replyMessenger == null) {
            d_2.p("Fido2SdkActivity", "initRequest failed,messenger is null");
            finish();
            return;
        }

        resulted = false;
        // The request always comes from the launching Intent's "request" extra, not from the
        // bundle passed in.
        Parcelable request = getIntent().getParcelableExtra("request");
        if (request instanceof Intent) {
            try {
                // Request code 555 is the one onActivityResult accepts; any other code is reported
                // as an error.
                startActivityForResult((Intent) request, 555);
            } catch (Exception e) {
                e.printStackTrace();
                finishWithException("startActivityForResult error:" + e);
            }
        } else if (request instanceof PendingIntent) {
            IntentSender intentSender = ((PendingIntent) request).getIntentSender();
            try {
                startIntentSenderForResult(intentSender, 555, null, 0, 0, 0, null);
            } catch (Exception e) {
                e.printStackTrace();
                finishWithException("startIntentSenderForResult error:" + e);
            }
        }
    }

    /**
     * obj carries either the result Intent or a Fido2Exception, and arg1 carries a code, so the
     * receiver tells success from failure by the type of obj.
     */
    public final void sendResult(Object data, int code) {
        d_2.f("Fido2SdkActivity", "sendResult messenger=" + replyMessenger);
        if (replyMessenger == null) {
            return;
        }
        // 必须要使用Message.obtain来获取消息对象
        final Message message = Message.obtain();
        message.obj = data;
        message.arg1 = code;
        try {
            replyMessenger.send(message);
        } catch (Exception e) {
            // A failed send is only printed, and the caller then receives nothing for this
            // request.
            e.printStackTrace();
        }
    }

    public final void sendException(String errorMsg, int exitCode) {
        sendResult(new Fido2Exception(Fido2SdkStatus.SDK_ERROR.getCode(), Fido2SdkStatus.SDK_ERROR.getMessage(errorMsg)), exitCode);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        d_2.f("Fido2SdkActivity", "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode);
        resulted = true;
        // Example: 555 with RESULT_OK forwards the data Intent; 555 with RESULT_CANCELED sends a
        // USER_CANCEL exception; any other pair becomes an SDK_ERROR naming both numbers. All
        // three send RESULT_OK in arg1, so arg1 alone does not signal failure.
        if (requestCode == 555 && resultCode == RESULT_OK) {
            sendResult(data, RESULT_OK);
        } else if (requestCode == 555 && resultCode == RESULT_CANCELED) {
            sendResult(new Fido2Exception(Fido2SdkStatus.USER_CANCEL.getCode(), ("onActivityResult canceled")), RESULT_OK);
        } else {
            sendException(String.format("onActivityResult error,requestCode=%1$d,resultCode=%2$d", requestCode, resultCode), Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d_2.f("Fido2SdkActivity", "onCreate savedInstanceState:" + savedInstanceState);
        initRequest(savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        d_2.f("Fido2SdkActivity", "onDestroy() isResulted=" + resulted + " isFinishing=" + isFinishing());
        // isFinishing is false when the system destroys the activity for recreation, so no
        // exception goes out then, and the saved Messenger lets the new instance reply later.
        if (replyMessenger != null && !resulted && isFinishing()) {
            sendException("Fido2SdkActivity is destroyed before Fido2 returns", Activity.RESULT_CANCELED);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        d_2.f("Fido2SdkActivity", "onNewIntent");
        initRequest(intent.getExtras());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        d_2.f("Fido2SdkActivity", "onSaveInstanceState()");
        // Stored under the key that initRequest reads back after recreation.
        outState.putParcelable("messenger", replyMessenger);
    }
}
