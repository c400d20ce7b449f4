/*
 * Keeps an in-memory, flattened list of red-dot nodes pulled from the server and answers which
 * node, if any, should show for a given id. loadRedPointConfig fetches the tree, and collectNodes
 * flattens it depth-first while restoring each node's last click time from shared preferences
 * under currentUserId plus nodeId. The flattened nodes are then filtered and stored in
 * redPointList. Lookups go through findNode and then resolveVisibleNode, which uses
 * getRootVisibleNode for nodes with no parent id, findVisibleChild for non-leaf nodes, or the node
 * itself otherwise. Each candidate set is resolved by sorting with the node's natural order and
 * taking the first element.
 */
package app.redpoint;

import android.support.v4.media.ResponseLogOutlines;
import android.text.TextUtils;

import account.net.RetrofitCallHelper;
import account.nearlog.LogUtil2;
import account.prefs2.SharedPrefsHelper;

import app.account.util.AccountUtils;
import app.component.ProviderRouter;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.operate.api.bean.AcRedPointResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cache.RedPointCache;

import router.core.Router;

public class RedPointManager {

    static final String DEBUG_TAG = "AcRedPointManager";
    /**
     * Only its api field is used here, to build the pullRedPoint call that loadRedPointConfig
     * executes.
     */
    public final RedPointCache redPointCache;
    /**
     * Flattened nodes from the last load. It is a copy-on-write list, so readers can iterate while
     * loadRedPointConfig clears and refills it, but between the clear and the addAll a reader sees
     * it empty.
     */
    public final List<AcRedPointResponse.RedPointNode> redPointList;
    /**
     * Prefix of every click-time preference key. It is set from the core provider's ssoid on each
     * successful load and is empty before that, so keys are then just the node id.
     */
    public String currentUserId;

    private RedPointManager() {
        currentUserId = "";
        redPointCache = new RedPointCache();
        redPointList = new CopyOnWriteArrayList<>();
    }

    /**
     * Returns null for an empty id or an empty list. Several entries may share an id, so the
     * matches are sorted and the first by natural order wins.
     */
    public AcRedPointResponse.RedPointNode findNode(String nodeId) {
        if (TextUtils.isEmpty(nodeId) || redPointList.isEmpty()) {
            return null;
        }
        List<AcRedPointResponse.RedPointNode> dataList = new ArrayList<>();
        for (AcRedPointResponse.RedPointNode node : redPointList) {
            if (TextUtils.equals(node.nodeId, nodeId)) {
                dataList.add(node);
            }
        }
        if (dataList.isEmpty()) {
            return null;
        }
        Collections.sort(dataList);
        return dataList.get(0);
    }

    /**
     * Falls back from messageItemContent to content when the former is empty, and returns null
     * after logging when the id is unknown or resolveVisibleNode finds nothing to show. The text
     * comes from the resolved node, which may be a child or another leaf rather than the node
     * named by nodeId.
     */
    public String getMessageItemContent(String nodeId) {
        AcRedPointResponse.RedPointNode redPointNode = findNode(nodeId);
        if (redPointNode == null) {
            ResponseLogOutlines.logErrorOfTwoValues("getMsgItemContent can not find node=", nodeId, DEBUG_TAG);
            return null;
        }
        redPointNode = resolveVisibleNode(redPointNode);
        if (redPointNode == null) {
            LogUtil2.logInfoTagged(DEBUG_TAG,
                    "getMsgItemContent node is null");
            return null;
        }
        String messageItemContent = redPointNode.messageItemContent;
        if (!TextUtils.isEmpty(messageItemContent)) {
            return messageItemContent;
        } else {
            LogUtil2.logInfoTagged(DEBUG_TAG,
                    "getMsgItemContent nodeId=" + nodeId + ",messageItemContent is empty");
            return redPointNode.content;
        }
    }

    /**
     * A leaf (leaf == 1) answers from its own isVisible(). Any other node counts as visible when
     * resolveVisibleNode finds a node to show for it.
     */
    public boolean isNodeVisible(String nodeId) {
        AcRedPointResponse.RedPointNode node = findNode(nodeId);
        if (node == null) {
            return false;
        }
        boolean isVisible = false;
        if (node.leaf == 1) {
            isVisible = node.isVisible();
        } else {
            AcRedPointResponse.RedPointNode foundNode = resolveVisibleNode(node);
            isVisible = foundNode != null;
        }
        LogUtil2.logInfoTagged(DEBUG_TAG,
                "isVisible nodeId=" + nodeId + ",isVisible=" + isVisible);
        return isVisible;
    }

    /**
     * The order of tests matters. A node with an empty parentNodeId is treated as a root even if
     * it is a leaf and goes to getRootVisibleNode. Only nodes that have a parent then split into
     * non-leaf (leaf == 0, search direct children) and the rest, which are returned unchanged.
     */
    public final AcRedPointResponse.RedPointNode resolveVisibleNode(AcRedPointResponse.RedPointNode baseNode) {
        AcRedPointResponse.RedPointNode resolved;
        if (TextUtils.isEmpty(baseNode.parentNodeId)) {
            resolved = getRootVisibleNode(baseNode);
        } else if (baseNode.leaf == 0) {
            resolved = findVisibleChild(baseNode);
        } else {
            return baseNode;
        }
        return resolved;
    }

    /**
     * Only direct children qualify, matched by parentNodeId, and each must be visible with
     * transmitType and parentEnableStatus both 1; the search does not descend further. With
     * several matches, the first by natural order is returned, and no match gives null.
     */
    public final AcRedPointResponse.RedPointNode findVisibleChild(AcRedPointResponse.RedPointNode parentNode) {
        List<AcRedPointResponse.RedPointNode> dataList = new ArrayList<>();
        for (AcRedPointResponse.RedPointNode node : redPointList) {
            if (TextUtils.equals(parentNode.nodeId, node.parentNodeId) && (node.isVisible()) && node.transmitType == 1 && node.parentEnableStatus == 1) {
                dataList.add(node);
            }
        }
        if (dataList.isEmpty()) {
            LogUtil2.logWarningTagged(DEBUG_TAG, "getParentVisibleNode dataList isEmpty");
            return null;
        } else {
            Collections.sort(dataList);
            return dataList.get(0);
        }
    }

    /**
     * baseNode is used only for its clickable check; the whole list is then scanned. A childless
     * node qualifies directly when it is visible and its transmitType, parentTransmitType and
     * parentEnableStatus are all 1. A node with children contributes its best visible child when
     * that child's parentTransmitType is 1. The sort winner is returned only if its
     * rootEnableStatus is 1, so a disabled top candidate yields null rather than the runner-up.
     */
    public final AcRedPointResponse.RedPointNode getRootVisibleNode(AcRedPointResponse.RedPointNode baseNode) {
        if (!baseNode.isClickable()) {
            LogUtil2.logWarningTagged(DEBUG_TAG, "getRootVisibleNode isClickable=false");
            return null;
        }

        List<AcRedPointResponse.RedPointNode> dataList = new ArrayList<>();
        for (AcRedPointResponse.RedPointNode node : redPointList) {
            if (AccountUtils.isListEmpty(node.childrenList)) {
                if (node.isVisible()) {
                    boolean isSupportTransmitType = node.transmitType == 1 &&
                            node.parentTransmitType == 1 &&
                            node.parentEnableStatus == 1;
                    LogUtil2.logInfoTagged(DEBUG_TAG,
                            "isSupportTransmitType nodeId=" + node.nodeId
                                    + "isSupportTransmitType=" + isSupportTransmitType);
                    if (isSupportTransmitType) {
                        dataList.add(node);
                    }
                }
                continue;
            }
            AcRedPointResponse.RedPointNode childNode = findVisibleChild(node);
            if (childNode != null && childNode.parentTransmitType == 1) {
                dataList.add(childNode);
            }
        }
        if (dataList.isEmpty()) {
            LogUtil2.logWarningTagged(DEBUG_TAG, "getRootVisibleNode dataList isEmpty");
            return null;
        }
        Collections.sort(dataList);
        AcRedPointResponse.RedPointNode node = dataList.get(0);
        return (node.rootEnableStatus == 1 ? node : null);
    }

    /**
     * Acts only when the settings node is in the current list. It updates the node in memory and
     * persists the time under currentUserId plus the node id, the same key collectNodes reads back
     * on the next load.
     */
    public final void updateSettingClickTime(long clickTime) {
        AcRedPointResponse.RedPointNode node = findNode("id_reddot_setting");
        if (node != null) {
            node.lastClickTs = clickTime;
            SharedPrefsHelper.put(ProviderRouter.InstanceHolder.instance.appContext,
                    currentUserId + "id_reddot_setting", clickTime);
        }
    }

    /**
     * Returns the settings entry's shown red dot as nodeId followed by userScope, the same form
     * used for scope-map keys. It returns the literal string "null" when there is no settings node
     * or nothing to show. Lookups go through the shared instance rather than this.
     */
    public String getAccountRedPointKey() {
        RedPointManager self = InstanceHolder.INSTANCE;
        AcRedPointResponse.RedPointNode node = self.findNode("id_reddot_setting");
        if (node == null) {
            LogUtil2.logWarningTagged(DEBUG_TAG, "uploadAccountRedPoint node is null");
            return "null";
        }

        AcRedPointResponse.RedPointNode foundNode = self.getRootVisibleNode(node);
        return foundNode != null ? (foundNode.nodeId + foundNode.userScope) : "null";
    }

    /**
     * Flattens the tree depth-first in pre-order. A node with children is added before its
     * descendants whatever its visibility, while a childless node is added only when isVisible()
     * is true. Every visited node first gets lastClickTs reloaded from preferences, defaulting to
     * 0. For example, a root with leaf children A (visible) and B (not visible) gives [root, A]. A
     * null node gives an empty list.
     */
    public final List<AcRedPointResponse.RedPointNode> collectNodes(AcRedPointResponse.RedPointNode node,
            Map<String, AcRedPointResponse.UserScope> mapUserScopeBean) {
        ArrayList<AcRedPointResponse.RedPointNode> nodeList = new ArrayList<>();
        if (node == null) {
            LogUtil2.logWarningTagged(DEBUG_TAG,
                    "getRedPointNodeList rootNode is null");
            return nodeList;
        }
        node.lastClickTs = SharedPrefsHelper.get(ProviderRouter.InstanceHolder.instance.appContext,
                this.currentUserId + node.nodeId, 0L);
        if (!AccountUtils.isListEmpty(node.childrenList)) {
            nodeList.add(node);
            for (AcRedPointResponse.RedPointNode n : node.childrenList) {
                nodeList.addAll(collectNodes(n, mapUserScopeBean));
            }
        } else {
            // Scope entries are keyed by nodeId + userScope. Only nodes whose itemDisappearType is
            // AFTER_COMPLETION copy the operate time and interval from a matching entry, and this
            // happens before the visibility check below.
            AcRedPointResponse.UserScope scopeBean = mapUserScopeBean.get(node.nodeId + node.userScope);
            if (scopeBean != null && "AFTER_COMPLETION".equals(node.itemDisappearType)) {
                try {
                    node.lastOperateTime = scopeBean.lastOperateTime;
                    node.nodeInterval = scopeBean.intervalTime;
                } catch (Exception e) {
                    android.support.v4.media.LogOutlines.logErrorWithExceptionMessage(e, new StringBuilder("getRedPointNodeList error: "), DEBUG_TAG);
                }

            }
            if (node.isVisible()) {
                LogUtil2.logVerboseTagged(DEBUG_TAG,
                        "nodeId = " + node.nodeId + node.userScope);
                nodeList.add(node);
            }
        }
        return nodeList;
    }

    /**
     * The list is cleared before the response is checked, so a failed or empty response leaves
     * redPointList empty and returns it. On success, nodes with leaf == 0 are kept as they are,
     * and every other node needs its nodeId + userScope in the scope map. The return value is the
     * shared list itself.
     */
    public List<AcRedPointResponse.RedPointNode> loadRedPointConfig(AcSourceInfo sourceInfo) {
        long startTime = System.currentTimeMillis();
        retrofit2.Call<AcNetResponse<AcRedPointResponse, Object>> call =
                redPointCache.api.pullRedPoint();
        AcNetResponse<AcRedPointResponse, Object> response =
                RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(call, sourceInfo);
        redPointList.clear();
        if (!response.isSuccess() || response.getData() == null) {
            LogUtil2.logWarningTagged(DEBUG_TAG,
                    "loadRedPointConfig !response.isSuccess() || response.getData() == null");
            return redPointList;
        }

        ICoreProvider provider = Router.getInstance().getService(ICoreProvider.class);
        if (provider != null) {
            // Set before collectNodes runs, so the preference keys read there use this account's
            // id. If no provider is registered, the previous id stays.
            currentUserId = provider.getDbUserInfo().ssoid;
        }

        AcRedPointResponse data = response.getData();
        Map<String, AcRedPointResponse.UserScope> mapUserScopeBean = buildScopeMap(data.userScopeDataList);
        List<AcRedPointResponse.RedPointNode> nodes = collectNodes(data.redPointNodeData, mapUserScopeBean);
        List<AcRedPointResponse.RedPointNode> dataList = new ArrayList<>();
        for (AcRedPointResponse.RedPointNode redPointNode : nodes) {
            if (redPointNode.leaf == 0 ||
                    mapUserScopeBean.containsKey(redPointNode.nodeId + redPointNode.userScope)) {
                dataList.add(redPointNode);
            }
        }
        LogUtil2.logVerboseTagged(DEBUG_TAG,
                "红点显示个数 =" + dataList.size());

        redPointList.addAll(dataList);
        long endTime = System.currentTimeMillis();
        LogUtil2.logInfoTagged(DEBUG_TAG,
                "loadRedPointConfig cost=" + (endTime - startTime));
        return redPointList;
    }

    /**
     * Keeps only entries with displayType 1, keyed by nodeId + userScope, and a later entry with
     * the same key replaces an earlier one. Null or empty input gives an empty map, which then
     * filters out every node whose leaf is not 0.
     */
    private Map<String, AcRedPointResponse.UserScope> buildScopeMap(List<AcRedPointResponse.UserScope> userScopeDataList) {
        Map<String, AcRedPointResponse.UserScope> scopeMap = new HashMap<>();
        if (AccountUtils.isListEmpty(userScopeDataList)) {
            LogUtil2.logWarningTagged(DEBUG_TAG, "getUserScopeList is null");
        } else {
            for (AcRedPointResponse.UserScope scopeBean : userScopeDataList) {
                if (scopeBean.displayType == 1) {
                    scopeMap.put(scopeBean.nodeId
                            + scopeBean.userScope, scopeBean);
                }
            }
            LogUtil2.logInfoTagged(DEBUG_TAG,
                    "getUserScopeList " + scopeMap);
        }
        return scopeMap;
    }

    /**
     * Holder idiom: the single instance is created when this holder class is first used.
     */
    public static class InstanceHolder {
        public static final RedPointManager INSTANCE = new RedPointManager();
    }
}
