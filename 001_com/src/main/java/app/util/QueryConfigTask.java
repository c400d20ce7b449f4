/*
 * Runs on the helper's executor to fetch this business's task configuration over a bridge client
 * and, when salvage is enabled, to sync salvage tasks the same way. Both steps take the context
 * and business from the helper's log manager and send the business under "key_task_business". A
 * "key_code" of 0 hands "key_task_data_json" to a static apply method on KitStrategyHelper; any
 * other code is only logged. Bridge and SDK exceptions from the query are caught and logged, so
 * the salvage step still runs after them.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.heytap.mspsdk.exception.MspSdkException;
import com.heytap.mspsdk.log.MspLog;
import com.opos.process.bridge.provider.BridgeDispatchException;
import com.opos.process.bridge.provider.BridgeExecuteException;

import bridge.BridgeClient;
import hlog.MspKitClient;
import logimpl.HLogManager;

public class QueryConfigTask implements Runnable {
    public final KitStrategyHelper helper;

    public QueryConfigTask(KitStrategyHelper kitStrategyHelper) {
        this.helper = kitStrategyHelper;
    }

    @Override // java.lang.Runnable
    public void run() {
        HLogManager hLogManager = this.helper.hLogManager;
        Context context = hLogManager.context;
        String business = hLogManager.appInfo.business;
        int state = MspKitClient.STATUS_OK;
        MspLog.d("a", "queryConfig:");
        // Without a context or business only the query is skipped; the salvage sync below still
        // runs because it checks nothing but salvageEnabled.
        if (context == null || TextUtils.isEmpty(business)) {
            MspLog.e("a", "queryConfig business is empty");
        } else {
            try {
                BridgeClient client = MspKitClient.invokeHlogKit(context);
                Bundle queryArgs = new Bundle();
                queryArgs.putString("key_task_business", business);
                Bundle query = client.query(queryArgs);
                int code = query.getInt("key_code");
                // On a nonzero code only the code and "key_msg" are logged and applyTaskDataJson
                // is not called.
                if (code != 0) {
                    MspLog.e("a", "queryConfig fail, code:" + code + ", msg:" + query.getString("key_msg"));
                } else {
                    KitStrategyHelper.applyTaskDataJson(query.getString("key_task_data_json"));
                }
            } catch (BridgeExecuteException e) {
                MspLog.e("a", "queryConfig BridgeExecuteException", e);
            } catch (BridgeDispatchException e) {
                MspLog.e("a", "queryConfig BridgeDispatchException", e);
            } catch (MspSdkException e) {
                MspLog.e("a", "queryConfig MspSdkException", e);
            }
        }
        // The salvage step reads context and business again instead of reusing the values above,
        // and it does not repeat the empty-business check.
        if (this.helper.salvageEnabled) {
            Context salvageContext = this.helper.hLogManager.context;
            String salvageBusiness = this.helper.hLogManager.appInfo.business;
            int salvageState = MspKitClient.STATUS_OK;
            MspLog.d("a", "syncSalvageTask:");
            try {
                BridgeClient salvageClient = MspKitClient.invokeHlogKit(salvageContext);
                Bundle bundle = new Bundle();
                bundle.putString("key_task_business", salvageBusiness);
                Bundle sync = salvageClient.sync(bundle);
                int code = sync.getInt("key_code");
                if (code != 0) {
                    MspLog.e("a", "syncSalvageTask fail, code:" + code + ", msg:" + sync.getString("key_msg"));
                } else {
                    KitStrategyHelper.applySalvageJson(sync.getString("key_task_data_json"));
                }
            } catch (BridgeExecuteException e) {
                MspLog.e("a", "syncSalvageTask BridgeExecuteException", e);
            } catch (BridgeDispatchException e) {
                MspLog.e("a", "syncSalvageTask BridgeDispatchException", e);
            } catch (MspSdkException e) {
                MspLog.e("a", "syncSalvageTask MspSdkException", e);
            } catch (Throwable th) {
                MspLog.e("a", "syncSalvageTask Throwable", th);
            }
        }
    }
}
