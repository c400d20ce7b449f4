package com.ixlalor.account.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlalor.account.util.KeyboardScrollHelper;

/**
 * Base of the account screens: reads the launch extras and loads the data, then sets the screen's
 * layout and builds its views (which show that data), in that order. A screen whose getLayoutId()
 * is not a layout (-1) sets its content and builds its views itself.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Bundle savedBundle;

    public abstract int getLayoutId();

    public abstract void initView();

    public void readIntentExtras() {
    }

    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedBundle = savedInstanceState;
        readIntentExtras();
        initData();
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            initView();
        }
    }

    /**
     * Scrolls the form to the given view while the soft keyboard is up.
     */
    protected void setupKeyboardScroll(View view, ScrollView scrollView) {
        new KeyboardScrollHelper().attach(getWindow().getDecorView().getRootView(), view, scrollView);
    }

    /**
     * The state the screen was recreated with (null on a fresh start, or once a screen has cleared it).
     */
    public Bundle getSavedBundle() {
        return savedBundle;
    }

    public void setSavedBundle(Bundle savedBundle) {
        this.savedBundle = savedBundle;
    }
}
