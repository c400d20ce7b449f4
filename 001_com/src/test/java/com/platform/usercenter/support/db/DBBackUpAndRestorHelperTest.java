package com.platform.usercenter.support.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.util.FileUtils;
import com.platform.usercenter.storage.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBBackUpAndRestorHelperTest {

    @Test
    public void theOlderFoldersBackupIsMovedToTheCurrentOne() throws Exception {
        BaseApp.init(ApplicationProvider.getApplicationContext());
        // The helper's older path was fixed when its class was loaded, maybe under an earlier test's storage.
        Field oldPath = DBBackUpAndRestorHelper.class.getDeclaredField("OLD_BACKUP_PATH");
        oldPath.setAccessible(true);
        File old = (File) oldPath.get(null);
        // Earlier tests may have left a current or a ColorOS backup in that storage, which the move would take first.
        new File(StoragePaths.htosDir + "/.backup/.backup").delete();
        new File(StoragePaths.colorOsDir + "/.backup/.backup").delete();
        FileUtils.saveToFile(old, new ByteArrayInputStream("backup".getBytes()));

        DBBackUpAndRestorHelper.getInstance().checkToMoveFile();

        assertEquals("backup", FileUtils.readStringFromFile(StoragePaths.htosDir + "/.backup/.backup"));
    }
}
