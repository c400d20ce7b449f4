/*
 * Saves, reads and clears a login ticket held by a backup-login provider that is looked up through
 * the router at "/acBackup/blockStore". backup() first checks that a primary token and an account
 * token are stored locally. It then asks the backup API synchronously for a ticket tied to the
 * primary token's ssoid and hands that ticket to the provider. restore() reads the ticket back
 * from the provider and wraps it as restore data, and clean() asks the provider to drop it. Each
 * method looks the provider up afresh and returns an error result instead of throwing when the
 * provider is absent.
 */
package app.account.datasource;

import android.text.TextUtils;

import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import app.component.ProviderRouter;
import app.env.EnvInfo2;
import app.util4.JsonUtils;
import com.platform.account.api.IBackupLoginProvider;
import com.platform.account.backup.restore.api.AcBackupApiService;
import com.platform.account.backup.restore.api.beans.AcBlockStoreRequest;
import com.platform.account.base.data.EnvInfo;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import router.core.Router;

public class BlockStoreDataSource implements app.account.datasource.BackupDataSource {

	@Override
	public com.platform.account.backup.restore.bean.AcCleanResult clean() {
		LogUtil2.logInfoTagged("bs_AcBlockStoreDataSource","start clean");
		IBackupLoginProvider blockStoreProvider = (IBackupLoginProvider) Router.getInstance().build("/acBackup/blockStore").navigation();
		if(blockStoreProvider == null){
			LogUtil2.logAsync("bs_AcBlockStoreDataSource","blockstore provider is null");
			return com.platform.account.backup.restore.bean.AcCleanResult.createError(-321017, "blockstore provider is null");
		}
		blockStoreProvider.clearBackupLogin();

		LogUtil2.logInfoTagged("bs_AcBlockStoreDataSource","end clean");
		return com.platform.account.backup.restore.bean.AcCleanResult.createSuccess();
	}

	@Override
	public com.platform.account.backup.restore.bean.AcBackupResult backup() {
		LogUtil2.logInfoTagged("bs_AcBlockStoreDataSource","start backup");
		AcPrimaryTokenInfo primaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
		if(primaryTokenInfo == null){
			LogUtil2.logAsync("bs_AcBlockStoreDataSource","primaryTokenInfo is null");
			return com.platform.account.backup.restore.bean.AcBackupResult.createError(-319003, "primaryTokenInfo  is null");
		}
		else{
			// The account token is only tested for presence; its value is not sent anywhere.
			if(AcTokenDbManager.queryAccountToken() == null){
				LogUtil2.logAsync("bs_AcBlockStoreDataSource","accountToken is null");
				return com.platform.account.backup.restore.bean.AcBackupResult.createError(-319005, "accountToken  is null");
			}
			else{
				LogUtil2.logInfoTagged("bs_AcBlockStoreDataSource","requestBlockStoreTicket");
				String envParam = "";
				// Device environment info is serialized to JSON, and the request carries the
				// primary token's ssoid, a fixed 0 and this JSON string.
				EnvInfo envInfo = new EnvInfo(ProviderRouter.InstanceHolder.instance.appContext);
				envInfo.setEnvParam(EnvInfo2.getDeviceEnvInfo());
				envParam = JsonUtils.toJson(envInfo);
				AcBlockStoreRequest request = new AcBlockStoreRequest(primaryTokenInfo.getSsoid(), 0,envParam);
				AcBackupApiService backupApiService = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(
						AcBackupApiService.class);
				// The response is read as soon as executeSync returns, so backup() waits on the
				// network exchange. A failed response passes the server's own code straight
				// through as the error code.
				AcNetResponse<com.platform.account.backup.restore.api.beans.AcBlockStoreResponse, Object> blockStoreResponse = RetrofitCallHelper.InstanceHolder.INSTANCE.executeSync(backupApiService.requestBlockStoreTicket(request));
				if(!blockStoreResponse.isSuccess()){
					LogUtil2.logAsync("bs_AcBlockStoreDataSource","requestBlockStoreTicket is error = "+blockStoreResponse.getCode());
					return com.platform.account.backup.restore.bean.AcBackupResult.createError(blockStoreResponse.getCode(), "requestBlockStoreTicket  is error = "+blockStoreResponse.getCode());
				}else{
					// A successful response can still carry no body; that case gets its own error
					// so that no null ticket reaches the provider.
					if(blockStoreResponse.getData() == null){
						LogUtil2.logAsync("bs_AcBlockStoreDataSource","requestBlockStoreTicket data is null ");
						return com.platform.account.backup.restore.bean.AcBackupResult.createError(-321018, "requestBlockStoreTicket data is null ");
					}
					else{
						LogUtil2.logInfoTagged("bs_AcBlockStoreDataSource","saveTicket");
						String saveBlockStoreTicket = blockStoreResponse.getData().getTicket();
						IBackupLoginProvider blockStoreProvider = (IBackupLoginProvider)Router.getInstance().build("/acBackup/blockStore").navigation();

						if(blockStoreProvider == null){
							LogUtil2.logAsync("bs_AcBlockStoreDataSource","blockstore provider is null");
							return com.platform.account.backup.restore.bean.AcBackupResult.createError(-321017, "blockstore provider is null");
						}else{
							LogUtil2.logInfoTagged("bs_AcBlockStoreDataSource","saveTicket2blockStore");
							// The ticket is handed over as received, with no emptiness check on
							// this side.
							blockStoreProvider.startBackupLogin(saveBlockStoreTicket);
						}
					}
				}
			}
		}

		LogUtil2.logInfoTagged("bs_AcBlockStoreDataSource","end backup");
		return com.platform.account.backup.restore.bean.AcBackupResult.createSuccess();
	}

	@Override
	public com.platform.account.backup.restore.bean.AcRestoreResult restore() {
		LogUtil2.logInfoTagged("bs_AcBlockStoreDataSource","start restore");
		IBackupLoginProvider blockStoreProvider = (IBackupLoginProvider)Router.getInstance().build("/acBackup/blockStore").navigation();
		if(blockStoreProvider == null){
			LogUtil2.logAsync("bs_AcBlockStoreDataSource","blockstore provider is null");
			return com.platform.account.backup.restore.bean.AcRestoreResult.createError(
					-321042, "blockstore provider is null");
		}
		else{
			String blockStoreTicket = blockStoreProvider.getBackupLoginToken();
			if(TextUtils.isEmpty(blockStoreTicket)){
				LogUtil2.logAsync("bs_AcBlockStoreDataSource","blockstore ticket is null");
				return com.platform.account.backup.restore.bean.AcRestoreResult.createError(-321043,
						"blockstore ticket is null");
			}

			com.platform.account.backup.restore.bean.AcRestoreData restoreData = new com.platform.account.backup.restore.bean.AcRestoreData();
			restoreData.setTicket(blockStoreTicket);
			// Only the ticket and its type are set; every other field of the restore data stays as
			// the no-argument constructor leaves it.
			restoreData.setTicketType("BLOCK_STORE");
			LogUtil2.logInfoTagged("bs_AcBlockStoreDataSource","end restore");
			return com.platform.account.backup.restore.bean.AcRestoreResult.createSuccess(restoreData);
		}
	}

	@Override
	public String getName() {
		return "bs_AcBlockStoreDataSource";
	}
}
