/*
 * start packs the operation into an intent, and onCreate reads it back to place
 * CloudAgreementWebFragment over the content view.
 */
package com.platform.usercenter.ui.cloud.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one cloud agreement page (CloudAgreementWebFragment) for the given operation.
 */
public class CloudWebActivity extends AppCompatActivity {
    private static final String KEY_OPERATION = "url_operation";

    public static void start(Activity activity, int operation) {
        // A null activity is ignored and nothing opens.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CloudWebActivity.class);
        intent.putExtra(KEY_OPERATION, operation);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself; replacing again would
        // rebuild it needlessly.
        if (savedInstanceState == null) {
            // A missing extra falls back to 1.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, CloudAgreementWebFragment.newInstance(getIntent().getIntExtra(KEY_OPERATION, 1)))
                    .commit();
        }
    }
}
