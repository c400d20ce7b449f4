/*
 * Keeps the app's red-dot tree in memory and syncs it with the server. updateRemoteDataInner
 * fetches the tree through Retrofit; on success the flat map is cleared and parseNodeData flattens
 * the nested nodes into mRedDotNodeDataMap by node ID. syncRegisteredNodeState then pushes each
 * registered node's data into its LiveData on the UI thread. updateLauncherRedDotCountCache copies
 * the Launcher node's count to the launcher badge. Click reports that fail are queued and sent
 * along with the next report.
 */
package com.platform.usercenter.reddot.model.repository;

import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.jalrovik.callback.ResultCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import retrofit2.Call;
import retrofit2.Callback;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.torlevex.usercenter.api.provider.IPublicAccountProvider;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.notification.net.NotificationNetworkManager;
import com.platform.usercenter.notification.net.UcNotificationApi;
import com.platform.usercenter.account.reddot.RedDotManager;
import com.platform.usercenter.reddot.model.RedDotNode;
import com.platform.usercenter.reddot.model.RedDotState;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.utils.RedDotUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class AppRedDotRepository extends NotificationNetworkManager {

    /**
     * Created once when the class loads; each method that calls the API returns early if it is
     * null.
     */
    private static UcNotificationApi sUcRedDotApi = providerApi(UcNotificationApi.class);

    /**
     * Flat map of every parsed node keyed by nodeId; the parsing and clearing code synchronizes on
     * this map.
     */
    public Map<String, RedDotNode> mRedDotNodeDataMap = new HashMap<>();
    /**
     * LiveData for the node IDs that observers registered; only these IDs are refreshed by
     * syncRegisteredNodeState.
     */
    public Map<String, MutableLiveData<RedDotNode>> mRedDotNodeMap = new HashMap<>();

    /**
     * IDs of clicks whose report failed; created on first failure and cleared after a successful
     * report.
     */
    public List<String> reportRedDotIds;


    /**
     * Duplicates are kept, so an ID that fails twice is sent twice next time.
     */
    private void collectionReportFailed(String redId) {
        if (reportRedDotIds == null) {
            reportRedDotIds = new ArrayList<>();
        }
        reportRedDotIds.add(redId);
    }

    @Deprecated
    private String getSecondToken() {
        return AccountAgent.getToken(BaseApp.mContext, "");
    }

    /**
     * 获取完远端数据后进行
     *
     * @param node nodeData
     */
    public void parseAndSyncNodeData(final RedDotNode node) {
        // When called on the main thread, parsing moves to a worker thread. In both branches the
        // LiveData sync is posted to the UI thread, because setValue must run there.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            BackgroundExecutor.runOnWorkThread(() -> {
                synchronized (mRedDotNodeDataMap) {
                    parseNodeData(node);
                }
                BackgroundExecutor.runOnUiThread(this::syncRegisteredNodeState);
                updateLauncherRedDotCountCache();
            });
        } else {
            synchronized (mRedDotNodeDataMap) {
                parseNodeData(node);
            }
            BackgroundExecutor.runOnUiThread(this::syncRegisteredNodeState);
            updateLauncherRedDotCountCache();
        }
    }

    /**
     * Depth-first: each child's ID is added to the parent's childrenIds, the child is parsed, and
     * childrenNodes is then nulled so stored nodes refer to children only by ID. Example: root A
     * with children B and C gives map entries B, C, A, with A.childrenIds = [B, C]; a repeated
     * nodeId overwrites the earlier entry.
     */
    public void parseNodeData(RedDotNode node) {
        if (node != null) {
            if (!Lists.isNullOrEmpty(node.childrenNodes)) {
                node.childrenIds = new ArrayList<>();
                for (RedDotNode data : node.childrenNodes) {
                    node.childrenIds.add(data.nodeId);
                    parseNodeData(data);
                }
                node.childrenNodes = null;
            }
            mRedDotNodeDataMap.put(node.nodeId, node);
        }
    }


    public void reportClickedRedDot(final String appId, final String redId) {
        if (sUcRedDotApi == null) {
            return;
        }
        // The report is skipped when either ID is empty, and the failure queue stays as it is.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(redId)) {
            String redDotIds = redId;
            // Earlier failed IDs are appended comma-separated; for example, redId "r3" with queued
            // "r1" and "r2" sends "r3,r1,r2".
            if (!Lists.isNullOrEmpty(reportRedDotIds)) {
                StringBuilder stringBuilder = new StringBuilder(redDotIds);
                for (String id : reportRedDotIds) {
                    stringBuilder.append(",");
                    stringBuilder.append(id);
                }
                redDotIds = stringBuilder.toString();
            }

            sUcRedDotApi.reportClickedRedDot(new ReportRedDotParam(getSecondToken(), appId, redDotIds)).enqueue(new Callback<CoreResponse>() {
                @Override
                public void onResponse(Call<CoreResponse> call, Response<CoreResponse> response) {
                    // Success clears the whole queue. A failure queues only the current redId,
                    // since the earlier IDs are still in the queue for the next attempt.
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        if (!Lists.isNullOrEmpty(reportRedDotIds)) {
                            reportRedDotIds.clear();
                        }
                    } else {
                        collectionReportFailed(redId);
                    }
                }

                @Override
                public void onFailure(Call<CoreResponse> call, Throwable t) {
                    collectionReportFailed(redId);
                }
            });
        }
    }

    /**
     * For each registered node with data, the state is set to SHOWED when isNodeAbleShow allows
     * it, then the node is published. Registered IDs missing from the map receive null so their
     * observers clear.
     */
    public void syncRegisteredNodeState() {
        if (mRedDotNodeMap.size() <= 0) {
            return;
        }
        for (String nodeId : mRedDotNodeMap.keySet()) {
            MutableLiveData<RedDotNode> liveData = mRedDotNodeMap.get(nodeId);
            if (liveData != null) {
                RedDotNode data1 = mRedDotNodeDataMap.get(nodeId);
                if (data1 != null) {
                    if (RedDotManager.getInstance().isNodeAbleShow(data1)) {
                        data1.redDotState = RedDotState.SHOWED;
                    }
                    liveData.setValue(data1);
                } else {
                    liveData.setValue(null);
                }
            }
        }
    }

    /**
     * Negative counts are clamped to 0; nothing is written when the Launcher node or its info is
     * missing.
     */
    public void updateLauncherRedDotCountCache() {
        RedDotNode launcherNode = mRedDotNodeDataMap.get("Launcher");
        if (launcherNode != null) {
            RedDotNode.RedDotInfo redDotInfo = launcherNode.redDotInfo;
            if (redDotInfo != null) {
                RedDotUtil.setCount(BaseApp.mContext, Math.max(redDotInfo.count, 0));
            }
        }
    }

    /**
     * Gets a token asynchronously from the provider at /PublicService/AccountProvider, then
     * fetches; it returns without effect if the API or the provider is missing.
     */
    public void updateRemoteData() {
        if (sUcRedDotApi == null) {
            return;
        }
        IPublicAccountProvider provider = (IPublicAccountProvider) ARouter.getInstance()
                .build("/PublicService/AccountProvider")
                .navigation();
        if(provider == null){
            return;
        }

        provider.getToken(BaseApp.mContext, new ResultCallback<String>() {
            @Override
            public void onResult(String token) {
                updateRemoteDataInner(token);
            }
        });
    }

    public void updateRemoteDataInner(String secondToken) {
        sUcRedDotApi
                .getRedDotTreeData(new ReqRedDotParam(secondToken))
                .enqueue(new Callback<CoreResponse<RedDotNode>>() {
            @Override
            public void onResponse(Call<CoreResponse<RedDotNode>> call, Response<CoreResponse<RedDotNode>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    synchronized (mRedDotNodeDataMap) {
                        // Old data is cleared first so that nodes absent from the new tree
                        // disappear.
                        mRedDotNodeDataMap.clear();
                    }
                    if (response.body().data != null) {
                        parseAndSyncNodeData(response.body().data);
                    } else {
                        // An empty tree posts null to every registered LiveData, using postValue
                        // because this callback may be off the main thread, and resets the
                        // launcher count to 0.
                        for (Map.Entry<String, MutableLiveData<RedDotNode>> entry : mRedDotNodeMap.entrySet()) {
                            entry.getValue().postValue(null);
                        }
                        RedDotUtil.setCount(BaseApp.mContext, 0);
                    }
                }
            }

            @Override
            public void onFailure(Call<CoreResponse<RedDotNode>> call, Throwable t) {
                // Network failures are only logged; the data already in memory stays as it is.
                UCLogUtil.e("getRedDotTreeData fail = " + t.getMessage());
            }
        });
    }
}
