/*
 * Web-extension activity that creates a KeyBoardReSizeUtil after the base onCreate and releases it
 * in onDestroy before the base teardown, tying that helper's lifetime to this activity's
 * lifecycle.
 */
package com.platform.usercenter.vip.webview.ui;

import android.os.Bundle;

import com.heytap.webview.extension.activity.WebExtActivity;
import com.platform.usercenter.webview.util.KeyBoardReSizeUtil;

public class WebExtCompatActivity extends WebExtActivity {

    private KeyBoardReSizeUtil keyBoardReSizeUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyBoardReSizeUtil = new KeyBoardReSizeUtil(this);
        keyBoardReSizeUtil.init();
    }

    @Override
    public void onDestroy() {
        keyBoardReSizeUtil.release();
        super.onDestroy();
    }

}
