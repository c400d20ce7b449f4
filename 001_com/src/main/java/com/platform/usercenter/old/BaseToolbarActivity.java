/*
 * Sets up a screen whose toolbar sits in an app bar, is titled with the app's label and sits above
 * a container layout that subclasses fill. onCreate inflates the shared toolbar layout and assigns
 * the inherited toolbar and app bar fields. It then installs the toolbar as the support action
 * bar, with an up arrow and no built-in title. When the inherited immersive flag is set, it also
 * moves the app bar below the status bar.
 */
package com.platform.usercenter.old;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.ixlalor.account.R;
import com.platform.account.support.ui.BaseCommonActivity;

import app.env.PackageUtils;
import account.lifecycle.WindowInsetsUtils;

public class BaseToolbarActivity extends BaseCommonActivity {

    public ConstraintLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_layout_activity_res_toolbar);
        // toolbar and appBarLayout are inherited fields, and both must be assigned here before
        // post() and setSupportActionBar use them below.
        this.toolbar = (COUIToolbar) findViewById(R.id.toolbar);
        ((TextView)this.findViewById(R.id.toolbar_title)).setText(PackageUtils.getAppLabel(this,
                this.getPackageName()));
        this.container = (ConstraintLayout) findViewById(R.id.container);
        this.appBarLayout = (AppBarLayout)this.findViewById(R.id.abl);
        this.findViewById(R.id.divider_line);
        this.findViewById(R.id.error_loading_view).findViewById(R.id.empty_setting_btn);
        // The runnable runs on a later pass of the main thread, after onCreate has returned.
        this.appBarLayout.post(new uiwidget.ToolbarPostRunnable(this));
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        CharSequence title = this.getTitle();
        // A null or empty activity title becomes "", so the toolbar is never given a null title.
        String titleStr = TextUtils.isEmpty(title) ? "" : title.toString();
        this.toolbar.setTitle(titleStr);
        if (this.immersive) {
            // Top padding equal to the status bar height keeps the toolbar content from drawing
            // under the status bar in immersive mode.
            this.appBarLayout.setPadding(0, WindowInsetsUtils.getStatusBarHeight(this), 0, 0);
        }

    }
}
