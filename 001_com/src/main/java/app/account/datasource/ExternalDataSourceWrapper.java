/*
 * Treats a fixed set of ExternalDataSource files as one source, building the set afresh in each
 * call. backup() builds one account JSON string from all stored primary tokens, gives it to every
 * file and writes each one in turn. It reports success with a per-file summary whatever the
 * individual results. restore() tries only two files, data-reserve first and then "new", and
 * returns the first success. clean() deletes every file in its set; extra files join the set
 * depending on the package name and, for backup, the ROM checks.
 */
package app.account.datasource;

import android.content.Context;
import android.text.TextUtils;

import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;
import app.env.PackageUtils;
import app.usercenter.UserCenterPaths;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExternalDataSourceWrapper implements app.account.datasource.BackupDataSource {

	/**
	 * The four factories differ only in directory, file name, key getter and permission. The
	 * legacy and backup sources both use ".backup" but under different base directories.
	 */
	public static ExternalDataSource createLegacySource() {
		return new ExternalDataSource("android.permission.READ_EXTERNAL_STORAGE",
				androidx.core.content.d_2.K(), new File(new File(
				UserCenterPaths.userCenterPath + "/.backup"), ".backup"));
	}

	public static ExternalDataSource createNewSource() {
		return new ExternalDataSource("android.permission.READ_EXTERNAL_STORAGE",
				androidx.core.content.d_2.F(), new File(new File(
				UserCenterPaths.legacyUserCenterPath + "/.backup"), ".newbackup"));
	}

	public static ExternalDataSource createBackupSource() {
		return new ExternalDataSource("android.permission.READ_EXTERNAL_STORAGE",
				androidx.core.content.d_2.K(), new File(new File(
				UserCenterPaths.legacyUserCenterPath + "/.backup"), ".backup"));
	}

	//data reserve internal file
	public static ExternalDataSource createDataReserveSource() {
		// This source has an empty key, so its file is written and read as plain text, and it
		// requires a different permission from the storage-based files.
		return new ExternalDataSource("oplus.permission.DATA_RESERVE", "", new File(
				"/data/oplus/os/usercenter", ".newbackup"));
	}


	@Override
	public com.platform.account.backup.restore.bean.AcCleanResult clean() {
		ArrayList<ExternalDataSource> externalDataSources = new ArrayList<>();
		externalDataSources.add(createDataReserveSource());
		externalDataSources.add(createNewSource());
		externalDataSources.add(new ExternalDataSource("oplus.permission.DATA_RESERVE", androidx.core.content.d_2.K(),
				new File("/data/oplus/os/usercenter", ".backup")));
		externalDataSources.add(createBackupSource());
		// Two extra files are cleaned only when the app's package name matches
		// EncodedStrings.getPackageNameKey(), ignoring case.
		if (app.component.ProviderRouter.InstanceHolder.instance.appContext.getPackageName().equalsIgnoreCase(app.config7.EncodedStrings.getPackageNameKey())) {
			externalDataSources.add(new ExternalDataSource("android.permission.READ_EXTERNAL_STORAGE",
					androidx.core.content.d_2.F(), new File(new File(
					UserCenterPaths.userCenterPath + "/.backup"), ".newbackup")));
			externalDataSources.add(createLegacySource());
		}

		// Each file is cleaned on its own, and a failure on one does not stop the rest.
		for (ExternalDataSource externalDataSource : externalDataSources) {
			com.platform.account.backup.restore.bean.AcCleanResult result = externalDataSource.clean();
			externalDataSource.getName();
			result.getResult();
			result.getMessage();
		}

		return com.platform.account.backup.restore.bean.AcCleanResult.createSuccess();
	}

	@Override
	public com.platform.account.backup.restore.bean.AcBackupResult backup() {
		List<AcPrimaryTokenInfo> primaryTokenInfo = AcTokenDbManager.queryAllPrimaryToken();
		if (primaryTokenInfo == null || primaryTokenInfo.isEmpty()) {
			LogUtil2.logAsync("bs_AcExternalDataSourceWrapper", "primaryTokenInfo is null");
			return com.platform.account.backup.restore.bean.AcBackupResult.createError(
					-319003, "primaryTokenInfo is null");
		}

		// One string is built from the whole token list, so every file receives identical content.
		String src = AccountUtils.buildEncryptedAccountJson(primaryTokenInfo);
		if (TextUtils.isEmpty(src)) {
			LogUtil2.logAsync("bs_AcExternalDataSourceWrapper", "src is null");
			return com.platform.account.backup.restore.bean.AcBackupResult.createError(-321004, "src is null");
		}

		ArrayList<ExternalDataSource> externalDataSources = new ArrayList<>();
		externalDataSources.add(createDataReserveSource());
		externalDataSources.add(createNewSource());
		Context context = app.component.ProviderRouter.InstanceHolder.instance.appContext;
		// The two ".backup" files are written only when both ROM checks are false; restore() never
		// reads them.
		if (!PackageUtils.isSpecialRom(context) && !PackageUtils.isOverseaRom(context)) {
			externalDataSources.add(new ExternalDataSource("oplus.permission.DATA_RESERVE", androidx.core.content.d_2.K(),
					new File("/data/oplus/os/usercenter", ".backup")));
			externalDataSources.add(createBackupSource());
		}

		if (context.getPackageName().equalsIgnoreCase(app.config7.EncodedStrings.getPackageNameKey())) {
			externalDataSources.add(createLegacySource());
		}
		// Data is set on every source before any write, because ExternalDataSource.backup() fails
		// on empty data.
		for (ExternalDataSource externalDataSource : externalDataSources) {
			externalDataSource.data = src;
		}

		StringBuilder sb = new StringBuilder();
		for (app.account.datasource.BackupDataSource datasource : externalDataSources) {
			com.platform.account.backup.restore.bean.AcBackupResult result = datasource.backup();
			// Two files produce a summary such as "nameA: result=...,message=...;nameB:
			// result=...,message=...;", where each name includes the file's absolute path.
			sb.append(datasource.getName()).append(": result=").append(result.getResult())
					.append(",message=").append(result.getMessage()).append(";");
		}
		LogUtil2.logInfoTagged("bs_AcExternalDataSourceWrapper", sb.toString());
		// Success is returned even when every write failed; the per-file outcome is found only in
		// the message.
		return com.platform.account.backup.restore.bean.AcBackupResult.createSuccess(sb.toString());
	}

	@Override
	public com.platform.account.backup.restore.bean.AcRestoreResult restore() {
		ArrayList<ExternalDataSource> externalDataSources = new ArrayList<>();
		externalDataSources.add(createDataReserveSource());
		externalDataSources.add(createNewSource());

		com.platform.account.backup.restore.bean.AcRestoreResult result;
		StringBuilder sb = new StringBuilder();
		// Order decides priority: when both files can be read, the data-reserve file wins. The
		// summary built here has no separator between entries and is logged only when every
		// attempt fails.
		for (app.account.datasource.BackupDataSource datasource : externalDataSources) {
			result = datasource.restore();
			sb.append(datasource.getName()).append(": result=").append(result.getResult())
					.append(",message=").append(result.getMessage());
			if (result.isSuccess()) {
				return result;
			}
		}

		LogUtil2.logInfoTagged("bs_AcExternalDataSourceWrapper", sb.toString());
		// The returned error is generic; which file failed and why is recorded only in the log.
		return com.platform.account.backup.restore.bean.AcRestoreResult.createError(
				-321036, "restore data all failure");
	}

	@Override
	public String getName() {
		return "bs_AcExternalDataSourceWrapper";
	}
}
