package com.ixlalor.account.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the account screens: reads the launch extras, sets the screen's layout and builds its
 * views, then loads the data, in that order. A screen whose getLayoutId() is not a layout (-1)
 * sets its content and builds its views itself.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void initView();

    public void readIntentExtras() {
    }

    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            initView();
        }
        initData();
    }
}
