package com.platform.usercenter.newcommon.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.support.sp.SPAccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackupAndRestoreReceiverTest {
    private static final String RECORD = "{\"mAccounts\":[\"alice\",\"\",\"bob\"]}";

    @Test
    public void restoreCompleteStoresTheRecordedAccounts() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(BackupAndRestoreReceiver.ACTION_BACKUP_RESTORE_COMPLETE_3_0);
        intent.putExtra(BackupAndRestoreReceiver.EXTRA_KEY_ACCOUNT_RECORD, RECORD);

        new BackupAndRestoreReceiver().onReceive(context, intent);

        assertEquals(Arrays.asList("alice", "bob"), SPAccountHelper.getAccountList(context).getAccountList());
    }

    @Test
    public void otherActionsAndEmptyRecordsStoreNothing() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent other = new Intent("some.other.action");
        other.putExtra(BackupAndRestoreReceiver.EXTRA_KEY_ACCOUNT_RECORD, RECORD);
        new BackupAndRestoreReceiver().onReceive(context, other);
        new BackupAndRestoreReceiver().onReceive(context, new Intent(BackupAndRestoreReceiver.ACTION_BACKUP_RESTORE_COMPLETE_3_0));

        assertTrue(SPAccountHelper.getAccountList(context).getAccountList().isEmpty());
    }
}
