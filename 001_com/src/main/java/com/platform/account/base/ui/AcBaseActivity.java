package com.platform.account.base.ui;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the account screens: sets the status and navigation bar style when it is created; a
 * screen says whether it shows the toolbar.
 */
public class AcBaseActivity extends AppCompatActivity {

    protected ViewGroup mListContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarStyle();
        setNavigationStyle();
        mListContainer = findViewById(android.R.id.content);
    }

    public boolean isSupportToolbar() {
        return true;
    }

    public void setStatusBarStyle() {
    }

    public void setNavigationStyle() {
    }
}
