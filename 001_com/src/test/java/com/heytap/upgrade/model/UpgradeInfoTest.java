package com.heytap.upgrade.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class UpgradeInfoTest {

    @Test
    public void onlyOfferedAndForcedUpgradesAreAvailable() {
        UpgradeInfo info = new UpgradeInfo();
        info.upgradeFlag = 0;
        assertTrue(info.isUpgradeAvailable());
        info.upgradeFlag = 2;
        assertTrue(info.isUpgradeAvailable());
        info.upgradeFlag = 1;
        assertFalse(info.isUpgradeAvailable());
        info.upgradeFlag = 3;
        assertFalse(info.isUpgradeAvailable());
    }

    @Test
    public void downloadSizeFallsBackToTheSumOfTheSplitFiles() {
        UpgradeInfo info = new Gson().fromJson("{\"upgradeFlag\":0,\"versionCode\":7,"
                + "\"splitFileList\":[{\"splitName\":\"base\",\"size\":100},{\"splitName\":\"res\",\"size\":23}]}",
                UpgradeInfo.class);
        assertEquals(123L, info.getDownloadFileSize());
        assertEquals("res", info.getSplitFileList().get(1).getSplitName());

        UpgradeInfo sized = new Gson().fromJson("{\"downloadFileSize\":50,\"splitFileList\":[{\"size\":100}]}",
                UpgradeInfo.class);
        assertEquals(50L, sized.getDownloadFileSize());
    }
}
