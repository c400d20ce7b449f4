package com.jalrovik.sdk.android.openapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the host app's result activity: the wallet starts it with the auth result in its
 * extras, and the result goes to onResp.
 */
public abstract class JalroVikApiActivityBase extends Activity implements IJalroVikApiHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JalroVikFactory.getInstance().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        JalroVikFactory.getInstance().handleIntent(intent, this);
    }
}
