package upgrade.core;

import com.heytap.upgrade.exception.UpgradeException;

import app.upgrade.model.UpgradeResponse;

import java.io.File;
import java.util.TreeMap;

/**
 * API interface for upgrade operations
 * Defines the contract for checking updates and downloading files
 */
public interface UpgradeApi {
    /**
     * Request upgrade information
     *
     * @param url The endpoint URL for upgrade checks
     * @param params Parameters for the upgrade check request
     * @return the upgrade response
     */
    UpgradeResponse requestUpgradeInfo(String url, TreeMap<String, String> params);

    /**
     * Download a file from the specified URL
     *
     * @param url The URL to download from
     * @param md5 Expected checksum of the file
     * @param name Name of the download
     * @param filePath The destination file
     * @param callback Download progress callback
     * @throws UpgradeException if download fails
     */
    void download(String url, String md5, String name, File filePath, DownloadListener callback)
        throws
        UpgradeException;
}
