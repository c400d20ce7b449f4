/*
 * Handles a broadcast sent when a restore finishes. When that broadcast carries a non-empty
 * account-record string, it parses the record from JSON into an account list and stores it through
 * the shared-preferences account helper. Any other action is ignored.
 */
package com.platform.usercenter.newcommon.db;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.platform.usercenter.support.model.AccountList;
import com.platform.usercenter.support.sp.SPAccountHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.BroadcastInjector;

@IgnoreTrace
public class BackupAndRestoreReceiver extends BroadcastReceiver {

    public static final String ACTION_BACKUP_RESTORE_COMPLETE_3_0 =
            "com.veldatia.action.receiver.action_restore_complete_OS3_0";
    public static final String EXTRA_KEY_ACCOUNT_RECORD = "extra_key_account_record";

    @Override
    public void onReceive(Context context, Intent intent) {
        // This runs before the null check, so it is called even when the intent is null.
        BroadcastInjector.INSTANCE.injectOnReceive("Account", "Common", "BackupAndRestoreReceiver", intent);
        if(null == intent){
            return;
        }
        // equalsIgnoreCase returns false for a null action, so an intent without an action falls
        // through and does nothing.
        if(ACTION_BACKUP_RESTORE_COMPLETE_3_0.equalsIgnoreCase(intent.getAction())){
            String record = null;
            try{
                record = intent.getStringExtra(EXTRA_KEY_ACCOUNT_RECORD);
            }catch (Exception e){
                // reading the extra may fail; treat as no record
            }

            // If the extra is missing or reading it threw, record stays null, and the stored
            // account list is left as it was.
            if(!TextUtils.isEmpty(record)){
                UCLogUtil.e("", "ACTION_BACKUP_RESTORE_COMPLETE os 3.0 and set record");
                SPAccountHelper.setAccountList(context,AccountList.fromJson(record));
            }
            return;
        }

    }
}
