// Stand-in for the LINE sign-in SDK's sign-in screen (SDK not served): it signs no one in and returns "cancel".
package com.linecorp.linesdk.auth.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.linesdk.auth.LineLoginResult;

public class LineAuthenticationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("authentication_result", LineLoginResult.canceled()));
        finish();
    }
}
