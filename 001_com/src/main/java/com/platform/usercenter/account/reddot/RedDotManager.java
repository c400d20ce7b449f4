/*
 * Singleton that keeps a tree of red-dot nodes consistent, backed by one AppRedDotRepository
 * holding plain node data and per-node LiveData. Inserting a leaf adds its count to its ancestors
 * and pulls them back to SHOWED. Touching a shown leaf clears it, subtracts its count up the chain
 * and clears ancestors left with no visible child. Both walks run on a worker thread, and the
 * clearing walk then syncs registered nodes and the launcher badge cache.
 */
package com.platform.usercenter.account.reddot;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.reddot.model.RedDotNode;
import com.platform.usercenter.reddot.model.RedDotState;
import com.platform.usercenter.reddot.model.repository.AppRedDotRepository;
import com.platform.usercenter.utils.RedDotUtil;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import java.util.ArrayList;

/**
 * @Description 红点单例
 **/
public class RedDotManager {
    private final AppRedDotRepository mRepository = new AppRedDotRepository();

    public static RedDotManager getInstance() {
        return SingleTon.INSTANCE;
    }

    private static class SingleTon {
        public static final RedDotManager INSTANCE = new RedDotManager();
    }

    private RedDotManager() {
    }

    /**
     * 递归叠加/删除上层节点数据
     *
     * @param curNode 目标节点
     * @param count   需要叠加或删除的数值
     */
    private void recursionUpdateSuperNodeState(RedDotNode curNode, int count) {
        if (curNode == null) {
            return;
        }
        // Propagation stops at a root or at a node whose transmitType is neither 1 nor 2, so such
        // nodes never change their ancestors.
        if (TextUtils.isEmpty(curNode.parentNodeId) || !isNodeSendUp(curNode)) {
            return;
        }
        RedDotNode parentNode = mRepository.mRedDotNodeDataMap.get(curNode.parentNodeId);
        if (parentNode == null) {
            return;
        }
        RedDotNode.RedDotInfo curNodeInfo = parentNode.redDotInfo;
        if (curNodeInfo == null) {
            return;
        }
        // Counts are floored at zero: a parent at 2 losing a child count of 5 ends at 0, not -3.
        curNodeInfo.count = Math.max(curNodeInfo.count - count, 0);
        int size = parentNode.childrenIds.size();
        //多子节点情况下更新
        if (size == 1) {
            // With a single child the parent has nothing else to show, so any parent state at or
            // before SHOWED becomes CLEARED directly.
            if (parentNode.redDotState.ordinal() <= RedDotState.SHOWED.ordinal()) {
                parentNode.redDotState = RedDotState.CLEARED;
            }
        } else if (size > 1) {
            updateSuperNodeStateInner(curNode, parentNode, size);
        }
        // Recurses with the same count while each ancestor also propagates: a leaf of 3 takes
        // parent 5 to 2 and grandparent 7 to 4.
        recursionUpdateSuperNodeState(parentNode, count);
    }

    /**
     * 叠加上级节点的count
     */
    private void superpositionSuperNode(RedDotNode curNode, RedDotNode parentNode, int count) {
        // Stops when the child does not propagate upward (transmitType other than 1 or 2) or the
        // parent is missing or has no state.
        if (curNode == null || parentNode == null || !isNodeSendUp(curNode) || parentNode.redDotState == null) {
            return;
        }
        // States ordered after SHOWED are pulled back to SHOWED; states at or before it are kept.
        if (parentNode.redDotState.ordinal() > RedDotState.SHOWED.ordinal()) {
            parentNode.redDotState = RedDotState.SHOWED;
        }
        if (count > 0) {
            RedDotNode.RedDotInfo dotInfo = parentNode.redDotInfo;
            dotInfo.count = Math.max(dotInfo.count + count, 0);
        }
        if (!TextUtils.isEmpty(parentNode.parentNodeId)) {
            RedDotNode superNode = mRepository.mRedDotNodeDataMap.get(parentNode.parentNodeId);
            // Recurses with the parent as the new child, so each ancestor gains the same count
            // until one does not propagate or the root is reached.
            superpositionSuperNode(parentNode, superNode, count);
        }
    }

    private void updateSuperNodeStateInner(RedDotNode curNode, RedDotNode parentNode, int size) {
        // to mark if showing other child red dot
        boolean otherIsShowingRedDot = false;
        // Parents with displayStyle 3 are cleared by count alone: once the subtraction leaves 0,
        // they clear whatever their children show.
        if (parentNode.redDotInfo.displayStyle == 3) {
            UCLogUtil.i("RedDotManager nodeId = " + parentNode.nodeId + " parentNodeCount = "
                    + parentNode.redDotInfo.count + " curNodeCount = " + curNode.redDotInfo.count);
            if (parentNode.redDotInfo.count <= 0 && parentNode.redDotState.ordinal() <= RedDotState.SHOWED.ordinal()) {
                parentNode.redDotState = RedDotState.CLEARED;
            }
        } else {
            // Scans every child id, including the node just changed, which already carries its new
            // state.
            for (int i = 0; i < size; i++) {
                RedDotNode nodeData = mRepository.mRedDotNodeDataMap.get(parentNode.childrenIds.get(i));
                if (nodeData != null && nodeData.redDotState.ordinal() <= RedDotState.SHOWED.ordinal()) {
                    otherIsShowingRedDot = true;
                    break;
                }
            }
            if (!otherIsShowingRedDot && parentNode.redDotState.ordinal() <= RedDotState.SHOWED.ordinal()) {
                parentNode.redDotState = RedDotState.CLEARED;
            }
        }
    }

    public RedDotNode getRedDotNode(String nodeId) {
        // Prefers the value held by registered LiveData, falling back to the raw map when no one
        // has registered the id.
        MutableLiveData<RedDotNode> nodeMutableLiveData = mRepository.mRedDotNodeMap.get(nodeId);
        if (nodeMutableLiveData == null) {
            return mRepository.mRedDotNodeDataMap.get(nodeId);
        } else {
            return nodeMutableLiveData.getValue();
        }
    }

    public void hideLauncherRedDot(Context context) {
        RedDotUtil.setAppBadgeCount(context, 0);
    }

    /**
     * 判断节点状态
     */
    public boolean isNodeAbleShow(RedDotNode node) {
        // Requires state at or before SHOWED and transmitType 1 or 3, so a type-2 node propagates
        // upward but isNodeAbleShow is false for it.
        return node.redDotState.ordinal() <= RedDotState.SHOWED.ordinal() && (node.transmitType == 1
                || node.transmitType == 3);
    }

    public boolean isNodeSendUp(RedDotNode curNode) {
        return curNode.transmitType == 1 || curNode.transmitType == 2;
    }

    /**
     * 用户点击业务处调用，清除节点计数
     *
     * @param nodeId 节点ID
     */
    public void onTouchNode(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            return;
        }
        RedDotNode nodeData = mRepository.mRedDotNodeDataMap.get(nodeId);
        if (nodeData == null || nodeData.redDotState.ordinal() != RedDotState.SHOWED.ordinal()) {
            return;
        }
        updateRelatedNodeState(nodeData, RedDotState.CLEARED);
        // Clicks are reported only for leaves; updateRelatedNodeState also ignores nodes with
        // children, so touching a parent changes nothing.
        if (Lists.isNullOrEmpty(nodeData.childrenIds)) {
            mRepository.reportClickedRedDot(nodeId, nodeData.redDotId);
        }
    }

    /**
     * 注册红点节点状态监听
     *
     * @param nodeId 节点ID
     * @return 返回RedDotNode的liveData
     */
    public LiveData<RedDotNode> register(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            return null;
        }
        MutableLiveData<RedDotNode> liveData = mRepository.mRedDotNodeMap.get(nodeId);
        // The LiveData is created once per id and cached, so later registrations share it; an id
        // with no node yet gets a LiveData with no value.
        if (liveData == null) {
            RedDotNode redDotNode = mRepository.mRedDotNodeDataMap.get(nodeId);
            liveData = new MutableLiveData<>();
            if (redDotNode != null) {
                if (isNodeAbleShow(redDotNode)) {
                    redDotNode.redDotState = RedDotState.SHOWED;
                }
                liveData.setValue(redDotNode);
            }
            mRepository.mRedDotNodeMap.put(nodeId, liveData);
        }
        return liveData;
    }

    /**
     * 动态显示红点
     *
     * @param number Launcher显示的数字
     */
    public void showLauncherRedDot(Context context, int number) {
        RedDotUtil.update(context, number);
    }

    /**
     * 添加或更新数据
     *
     * @param item 要添加或更新的节点
     */
    public void updateOrInsertNode(RedDotNode item) {
        if (item == null || TextUtils.isEmpty(item.nodeId) || item.redDotInfo == null) {
            return;
        }
        RedDotNode nodeData = mRepository.mRedDotNodeDataMap.get(item.nodeId);
        if (nodeData == null) {
            // A new node is attached only when its parent is already known; otherwise the call
            // returns without storing it.
            RedDotNode parentNode = mRepository.mRedDotNodeDataMap.get(item.parentNodeId);
            if (parentNode != null) {
                if (Lists.isNullOrEmpty(parentNode.childrenIds)) {
                    parentNode.childrenIds = new ArrayList<>();
                }
                parentNode.childrenIds.add(item.nodeId);
                // The count is added upward before the repository parses the node, and a negative
                // count adds nothing.
                BackgroundExecutor.runOnWorkThread(() -> {
                    superpositionSuperNode(item, parentNode, Math.max(item.redDotInfo.count, 0));
                    mRepository.parseAndSyncNodeData(item);
                });
            }
        } else {
            updateRemoteData();
        }
    }

    /**
     * 更新所有和该红点相关的节点状态
     *
     * @param curNode 红点节点
     */
    public void updateRelatedNodeState(RedDotNode curNode, RedDotState desState) {
        // Only leaves change state directly; parent states are derived from their children in the
        // upward walk.
        if (!Lists.isNullOrEmpty(curNode.childrenIds)) {
            return;
        }
        curNode.redDotState = desState;
        BackgroundExecutor.runOnWorkThread(() -> {
            recursionUpdateSuperNodeState(curNode, Math.max(curNode.redDotInfo.count, 0));
            // Observer sync is posted to the UI thread while the launcher cache refresh continues
            // on the worker, so the two may run in either order.
            BackgroundExecutor.runOnUiThread(mRepository::syncRegisteredNodeState);
            mRepository.updateLauncherRedDotCountCache();
        });
    }

    /**
     * 加载远程数据
     */
    public void updateRemoteData() {
        mRepository.updateRemoteData();
    }
}
