/*
 * Gives subclass activities a custom action bar with a title and left and right text menus
 * inflated from one layout. Home-as-up is enabled and the built-in title is hidden. The left menu
 * acts as back, and the right menu calls an overridable hook.
 */
package com.platform.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.platform.usercenter.support.ui.BaseCommonActivity;

public class BaseModActionbarActivity extends BaseCommonActivity {
    private Space homeSpace;
    private TextView leftMenu;
    private TextView rightMenu;
    private TextView titleView;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initActionBar();
    }

    private void initActionBar() {
        ActionBar supportActionBar = getSupportActionBar();
        // The built-in title is turned off and the custom view turned on, so titles show only in
        // titleView.
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayShowCustomEnabled(true);
        View inflate = LayoutInflater.from(this).inflate(com.platform.usercenter.data.R.layout.widget_custom_actionbar_mode, null);
        supportActionBar.setCustomView(inflate);
        this.homeSpace = (Space) inflate.findViewById(com.platform.usercenter.data.R.id.home_space);
        this.titleView = (TextView) inflate.findViewById(com.platform.usercenter.data.R.id.tv_title);
        this.leftMenu = (TextView) inflate.findViewById(com.platform.usercenter.data.R.id.left_menu);
        this.rightMenu = (TextView) inflate.findViewById(com.platform.usercenter.data.R.id.right_menu);
        // The left menu behaves like the system back action.
        this.leftMenu.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                BaseModActionbarActivity.this.onBackPressed();
            }
        });
        this.rightMenu.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                BaseModActionbarActivity.this.onRightMenuClick();
            }
        });
    }

    /**
     * These overloads write to the custom titleView, so they only work after onCreate has run
     * initActionBar.
     */
    public void setTitle(int i) {
        this.titleView.setText(i);
    }

    public void setTitle(CharSequence charSequence) {
        this.titleView.setText(charSequence);
    }

    /**
     * Empty by default. Subclasses override it to react to the right menu.
     */
    public void onRightMenuClick() {
    }
}
