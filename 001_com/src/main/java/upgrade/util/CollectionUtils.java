package upgrade.util;

import androidx.lifecycle.s_2;

import com.heytap.upgrade.model.SplitFileInfoDto;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.FileMd5Util;

import java.io.File;
import java.util.List;

/** Checks on the files of a split upgrade. */
public final class CollectionUtils {

    /**
     * Whether every split of the upgrade already lies in the download folder, at the path the
     * split downloader writes it to, with its expected MD5. No split counts as not downloaded.
     */
    public static boolean isDownloaded(File downloadDir, String packageName, UpgradeInfo upgradeInfo) {
        List<SplitFileInfoDto> splits = upgradeInfo == null ? null : upgradeInfo.getSplitFileList();
        if (splits == null || splits.isEmpty()) {
            return false;
        }
        for (SplitFileInfoDto split : splits) {
            File file = new File(s_2.z(downloadDir.getAbsolutePath(), packageName, split.getMd5()));
            if (!file.exists() || !split.getMd5().equalsIgnoreCase(FileMd5Util.calculate(file))) {
                return false;
            }
        }
        return true;
    }
}
