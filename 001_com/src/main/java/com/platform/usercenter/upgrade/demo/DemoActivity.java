/*
 * Demo screen that starts the automatic upgrade check as soon as it is created, and a manual check
 * each time the button is tapped; both checks get the absolute path of an upgradeTest folder under
 * external storage.
 */
package com.platform.usercenter.upgrade.demo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.platform.usercenter.upgrade.R;

import java.io.File;

public class DemoActivity extends Activity {
    File projectRootDirFile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        //自动在应用一启动调用
        UpgradeHelper.getInstance().checkUpgradeAuto(this,getProjectRootDir().getAbsolutePath());
        //手动检测升级，用户触发
        ((Button) findViewById(R.id.btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manual path accepts any Context, so the application context is passed here.
                // Unlike the automatic path, it needs no activity to host a fragment.
                UpgradeHelper.getInstance().checkUpgradeManual(
                        getApplicationContext(),
                        getProjectRootDir().getAbsolutePath());
            }
        });

    }
    /**
     * A new File is built on every call, and both checks use its absolute path, which is the
     * external storage root followed by /upgradeTest.
     */
    protected File getProjectRootDir() {
        return new File(Environment.getExternalStorageDirectory() + "/upgradeTest");
    }
    public static void exitApp() {

    }

}
