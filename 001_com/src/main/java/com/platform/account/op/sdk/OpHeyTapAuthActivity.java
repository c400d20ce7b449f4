/*
 * Shows a screen with the name and icon of the app given in the "extra_package_name" extra, plus
 * one button whose click goes to an ActionClickListener for that package. Backing out broadcasts
 * error 30001004 "cancel" to that package before finishing, so the caller learns of a back-press
 * exit.
 */
package com.platform.account.op.sdk;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;

import com.ixlalor.account.R;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.support.ui.AcBaseBizActivity;

import auth.task.AuthTaskViewModel;
import app.broadcast.BroadcastDispatcher;
import app.dialog.ActionClickListener;
import app.env.PackageUtils;

public class OpHeyTapAuthActivity extends AcBaseBizActivity {

    public static final int DEFAULT_VALUE = 0;

    public AuthTaskViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_layout_activity_op_heytap_auth);
        viewModel = new ViewModelProvider(this).get(AuthTaskViewModel.class);
        final String targetPackage = getIntent().getStringExtra("extra_package_name");

        // The callback is tied to this activity's lifecycle and enabled from the start, so it
        // replaces the default back handling.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                BroadcastDispatcher.notifyResult(OpHeyTapAuthActivity.this, targetPackage, "",
                        AcBroadcastResult.createError(30001004, "cancel"));
                OpHeyTapAuthActivity.this.finish();
            }
        });
        ImageView iconIv=findViewById(R.id.authAppIcon_iv);
        Drawable appIcon=PackageUtils.getAppIcon(this,targetPackage);
        // A missing icon leaves the layout's default image in place.
        if(appIcon!=null){
            iconIv.setImageDrawable(appIcon);
        }
        // The label fills both the title and the description strings; the description uses it
        // twice.
        String appName= PackageUtils.getAppLabel(this,targetPackage);

        ((TextView)(findViewById(R.id.authAppName_tv))).setText(getString(R.string.ac_op_start_app_name, appName));
        ((TextView)(findViewById(R.id.authAppDes_tv))).setText(getString(R.string.ac_op_start_app_name_des, appName,appName));
        findViewById(R.id.auth_btn).setOnClickListener(new ActionClickListener(this,targetPackage, 2));
    }

    @Override
    public boolean isSupportToolbar() {
        return false;
    }

}
