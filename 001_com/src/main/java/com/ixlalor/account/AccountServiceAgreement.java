package com.ixlalor.account;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the user agreement (extra "type" 0) or the privacy policy (1), as the account server serves them.
 */
public class AccountServiceAgreement extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("type", 0);
        setTitle(type == 1 ? R.string.account_privacy_policy : R.string.account_use_agreement_title);
        WebView web = new WebView(this);
        setContentView(web);
        web.loadUrl(Contants.BASE_URL + (type == 1 ? "privacy" : "agreement"));
    }
}
