/*
 * Turns a push-notification click into a request for UCPushMsgACKService and then closes without
 * showing any screen. It reads the support flag and the "EXTRA_PUSH_PARAMS" string from the
 * launching intent. It wraps the string in a MessageEntity, starts the service with it, and
 * finishes.
 */
package com.platform.usercenter.vip.push;

import android.content.Intent;
import android.os.Bundle;

import com.platform.usercenter.account.R;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.newcommon.push.MessageEntity;
import com.platform.usercenter.support.ActivityLauncher;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.ultro.UltroConstants;

/**
 * 将push点击参数转交给UCPushMsgACKService处理
 */
public class OPushDispatcherActivity extends BaseCommonActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        dispatchPushIntent(intent);
    }

    private void dispatchPushIntent(Intent intent) {

        // Boolean.valueOf gives true only for the text "true" in any case, and a missing extra
        // gives false. Any exception from reading the extra also leaves the flag false.
        boolean supportExp = false;
        try {
            supportExp = Boolean.valueOf(intent.getStringExtra(
                    "KEY_EXTRA_SUPPORT_EXP"));
        } catch (Exception ignore) {
        }


        // In debug builds, a click without the flag is dropped here. In other builds it always
        // goes on to dispatch.
        if ((!supportExp) && AppConfig.debugMode) {
            finish();
            return;
        }

        if (intent.hasExtra("EXTRA_PUSH_PARAMS")) {
            MessageEntity messageEntity = new MessageEntity();
            messageEntity.setMessageId("DONTSTAT");
            // The params string goes in the title field, which the service splits on "@" into a
            // type and a target. For example, "1@1002" asks for the main page.
            messageEntity.setMessageTitle(intent.getStringExtra("EXTRA_PUSH_PARAMS"));
            messageEntity.setMessageContent(getString(R.string.app_name_space));
            Intent serviceIntent = new Intent(this, UCPushMsgACKService.class);
            serviceIntent.setPackage(UltroConstants.PACKAGE_NAME);
            serviceIntent.putExtra("extra_push_message_entity", messageEntity);
            serviceIntent.putExtra("extra_push_user_op_type", 12);
            startService(serviceIntent);
        }
        // The activity finishes on every path, whether or not the service was started.
        finish();
    }
}
