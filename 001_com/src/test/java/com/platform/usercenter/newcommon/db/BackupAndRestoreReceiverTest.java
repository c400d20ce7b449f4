/*
 * Checks the backup-and-restore receiver from outside. A restore-complete broadcast carrying a
 * JSON account record goes through the context, so the manifest picks the receiver, and the stored
 * account list is read back through SPAccountHelper. A second test reads the package manager's
 * record of the plugin service and the plugin type from PluginIdHelper. A third calls onReceive
 * directly, once with an unrelated action and once with no record, and expects no accounts to be
 * stored.
 */
package com.platform.usercenter.newcommon.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.platform.account.move.home.AcAccountBRPluginService;
import com.platform.usercenter.support.sp.SPAccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import pluginid.PluginIdHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackupAndRestoreReceiverTest {
    /**
     * The record lists three entries with an empty string between the names; the first test
     * expects only "alice" and "bob" back, so the empty entry must not be stored.
     */
    private static final String RECORD = "{\"mAccounts\":[\"alice\",\"\",\"bob\"]}";

    @Test
    public void restoreCompleteStoresTheRecordedAccounts() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(BackupAndRestoreReceiver.ACTION_BACKUP_RESTORE_COMPLETE_3_0);
        intent.putExtra(BackupAndRestoreReceiver.EXTRA_KEY_ACCOUNT_RECORD, RECORD);

        // sent as the backup app sends it, to whichever receiver the manifest names
        context.sendBroadcast(intent);
        // Under Robolectric sendBroadcast only queues delivery on the main looper; idling it runs
        // onReceive before the stored list is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("alice", "bob"), SPAccountHelper.getAccountList(context).getAccountList());
    }

    @Test
    public void theBackupAppFindsThePluginAndItsId() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // exported must be true for another app to reach the service; GET_META_DATA loads the
        // component's meta-data with its info.
        assertTrue(context.getPackageManager().getServiceInfo(
                new android.content.ComponentName(context, AcAccountBRPluginService.class), PackageManager.GET_META_DATA).exported);
        assertEquals("opaccount", PluginIdHelper.getPluginType(context));
    }

    @Test
    public void otherActionsAndEmptyRecordsStoreNothing() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent other = new Intent("some.other.action");
        other.putExtra(BackupAndRestoreReceiver.EXTRA_KEY_ACCOUNT_RECORD, RECORD);
        new BackupAndRestoreReceiver().onReceive(context, other);
        // This intent has the right action but no record extra; the list staying empty after both
        // calls shows that neither path writes an account.
        new BackupAndRestoreReceiver().onReceive(context, new Intent(BackupAndRestoreReceiver.ACTION_BACKUP_RESTORE_COMPLETE_3_0));

        assertTrue(SPAccountHelper.getAccountList(context).getAccountList().isEmpty());
    }
}
