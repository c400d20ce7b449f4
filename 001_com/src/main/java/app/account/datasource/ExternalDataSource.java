/*
 * Backs up account data to a single file and restores it from that file; the file path, an
 * optional key and the required permission are fixed at construction. A caller sets the public
 * data field before calling backup(). backup() checks the permission, encodes the data with the
 * key when the key is not empty, and writes the result as UTF-8. restore() reads the file, decodes
 * it with the same key and parses it into restore data, so both sides must use the same key or the
 * text will not parse. clean() deletes the file, and each step reports failure as an error result
 * rather than throwing.
 */
package app.account.datasource;

import android.text.TextUtils;

import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

// backup file holding account data; reading and writing it needs the given permission
public class ExternalDataSource implements app.account.datasource.BackupDataSource {
    /**
     * Permission checked before every backup() and restore(); clean() does not check it.
     */
    public String permission;
    /**
     * An empty key means the file holds the data as plain text; backup() and restore() apply this
     * same emptiness test.
     */
    public String key = "";
    public File backUpFileName = null;
    /**
     * Input for backup() only, where an empty value fails with -321004; restore() parses into a
     * local variable and leaves this field unchanged.
     */
    public String data = "";

    public ExternalDataSource(String permission, String key, File backUpFileName) {
        this.permission = permission;
        this.key = key;
        this.backUpFileName = backUpFileName;
    }

    @Override
    public com.platform.account.backup.restore.bean.AcCleanResult clean() {
        if (backUpFileName == null) {
            LogUtil2.logAsync("bs_AcExternalDataSource", "backUpFileName is null");
            return com.platform.account.backup.restore.bean.AcCleanResult.createError(
                    -321006,
                    "backUpFileName is null");
        }

        // A directory at this path is not a file, so it is neither deleted nor reported as a
        // failure, and clean() succeeds.
        if (backUpFileName.isFile()) {
            backUpFileName.delete();
        }
        // Success is decided by calling isFile() again rather than by the return value of
        // delete(), so a file that never existed also counts as cleaned.
        if (backUpFileName.isFile()) {
            LogUtil2.logAsync("bs_AcExternalDataSource", "delete backup file failed");
            return com.platform.account.backup.restore.bean.AcCleanResult.createError(
                    -321006,
                    "delete backup file failed");
        }
        return com.platform.account.backup.restore.bean.AcCleanResult.createSuccess();
    }

    @Override
    public com.platform.account.backup.restore.bean.AcBackupResult backup() {
        // Data is checked before the file and the permission, so an unset data field is the first
        // error reported.
        if (TextUtils.isEmpty(data)) {
            LogUtil2.logAsync("bs_AcExternalDataSource", "src data is null");
            return com.platform.account.backup.restore.bean.AcBackupResult.createError(
                    -321004, "src data is null");
        }

        if (backUpFileName == null) {
            LogUtil2.logAsync("bs_AcExternalDataSource", "backUpFileName is null");
            return com.platform.account.backup.restore.bean.AcBackupResult.createError(
                    -321006, "backUpFileName is null");
        }

        // check permission
        if (!com.platform.account.base.permission.AcPermissionsManager.getInstance().canUsePermission(
                app.component.ProviderRouter.InstanceHolder.instance.appContext, permission)) {
            LogUtil2.logAsync("bs_AcExternalDataSource", permission + " permission is not granted");
            return com.platform.account.backup.restore.bean.AcBackupResult.createError(
                    -321002, permission + " permission is not granted");
        }

        // encrypt
        String encrypt_data = data;
        // With an empty key the file holds the data exactly; otherwise it holds encodeTea(key,
        // data). The check below catches an encoder that returns nothing.
        if (!TextUtils.isEmpty(key)) {
            encrypt_data = app.config7.TeaStringCodec.encodeTea(key, data);
        }

        if (TextUtils.isEmpty(encrypt_data)) {
            LogUtil2.logAsync("bs_AcExternalDataSource", "encrypt data is null");
            return com.platform.account.backup.restore.bean.AcBackupResult.createError(
                    -321007, "encrypt data is null");
        }

        try {
            // The file is made to exist first and then written with the encoded bytes; an
            // exception from either step becomes -321009.
            app.common.io.FileUtils.ensureFileExists(backUpFileName);

            ByteArrayInputStream inputStream = new ByteArrayInputStream(encrypt_data.getBytes(StandardCharsets.UTF_8));
            app.common.io.FileUtils.writeStreamToFile(backUpFileName, inputStream);
        } catch (Exception e) {
            LogUtil2.logWarningTagged("bs_AcExternalDataSource", "saveToFile error = " + e.getMessage());
            return com.platform.account.backup.restore.bean.AcBackupResult.createError(
                    -321009, "saveToFile error");
        }

        return com.platform.account.backup.restore.bean.AcBackupResult.createSuccess();
    }

    @Override
    public com.platform.account.backup.restore.bean.AcRestoreResult restore() {
        if (backUpFileName == null) {
            LogUtil2.logAsync("bs_AcExternalDataSource", "backUpFileName is null");
            return com.platform.account.backup.restore.bean.AcRestoreResult.createError(
                    -321032,
                    "backUpFileName is null");
        }

        // check permission
        if (!com.platform.account.base.permission.AcPermissionsManager.getInstance().canUsePermission(
                app.component.ProviderRouter.InstanceHolder.instance.appContext, permission)) {
            LogUtil2.logAsync("bs_AcExternalDataSource", permission + " permission is not granted");
            return com.platform.account.backup.restore.bean.AcRestoreResult.createError(
                    -321002, permission + " permission is not granted");
        }
        // A missing file is reported as -321033, separately from errors while reading.
        if (!backUpFileName.exists()) {
            LogUtil2.logAsync("bs_AcExternalDataSource", "backup file is not exist");
            return com.platform.account.backup.restore.bean.AcRestoreResult.createError(
                    -321033,
                    "backup file is not exist");
        }

        try {
            String encrypt_data = app.common.io.FileUtils.readFileToString(backUpFileName);
            // This local shadows the data field, so restoring never changes what a later backup()
            // would write.
            String data = encrypt_data;
            if (!TextUtils.isEmpty(key)) {
                data = app.config7.TeaStringCodec.decodeTea(key, encrypt_data);
            }

            // Decoded text that does not parse yields null and error -321035. An exception from
            // reading, decoding or parsing yields -321034 with its message.
            com.platform.account.backup.restore.bean.AcRestoreData restoreData = AccountUtils.restoreFromEncryptedJson(data);
            if (restoreData == null) {
                LogUtil2.logAsync("bs_AcExternalDataSource", "restoreData is null");
                return com.platform.account.backup.restore.bean.AcRestoreResult.createError(
                        -321035, "restoreData is null");
            }

            return com.platform.account.backup.restore.bean.AcRestoreResult.createSuccess(restoreData);
        } catch (Exception e) {
            LogUtil2.logWarningTagged("bs_AcExternalDataSource", "restore IOException = " + e.getMessage());
            return com.platform.account.backup.restore.bean.AcRestoreResult.createError(
                    -321034, "restore IOException = " + e.getMessage());
        }
    }

    @Override
    public String getName() {
        // The absolute path keeps names distinct across instances, so the wrapper's per-file
        // summaries can tell the files apart.
        if (backUpFileName == null) {
            return "bs_AcExternalDataSource";
        }
        return "bs_AcExternalDataSource_" + backUpFileName.getAbsolutePath();
    }
}
