/*
 * Exposes red-dot checks to the UI and clears a red dot when its node is tapped, delegating every
 * lookup to the shared RedPointManager. Clearing means writing the current time as the node's last
 * click, both in memory and in shared preferences. In some cases it also stamps the settings
 * entry's click time.
 */
package app.redpoint;

import android.support.v4.media.ResponseLogOutlines;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import account.nearlog.LogUtil2;
import account.prefs2.SharedPrefsHelper;

import app.account.util.AccountUtils;
import app.component.ProviderRouter;

import com.platform.account.userinfo.operate.api.bean.AcRedPointResponse;

import java.util.List;

public class RedPointViewModel extends ViewModel {
    public final MutableLiveData<List<AcRedPointResponse.RedPointNode>> redPointLiveData;

    public RedPointViewModel() {
        redPointLiveData = new MutableLiveData<>();
    }

    public boolean isNodeVisibleNow(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            return false;
        }
        RedPointManager self = RedPointManager.InstanceHolder.INSTANCE;
        return self.isNodeVisible(nodeId);
    }

    /**
     * Does nothing unless the node exists, is visible by isNodeVisible and is clickable. For a
     * node with no parent id, the settings click time is updated, and the method returns when no
     * root candidate is found or the candidate has clearImmediately == 1. Otherwise it falls
     * through with needUpdateClickTs false and records nothing. For a node with a parent, the
     * click is recorded when it has children or has no visible direct child.
     */
    public void setNodeInvisible(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            return;
        }
        RedPointManager self = RedPointManager.InstanceHolder.INSTANCE;
        AcRedPointResponse.RedPointNode node = self.findNode(nodeId);
        if (node == null) {
            ResponseLogOutlines.logErrorOfTwoValues(nodeId, " is null", RedPointManager.DEBUG_TAG);
            return;
        }

        if (!self.isNodeVisible(nodeId)) {
            LogUtil2.logWarningTagged(RedPointManager.DEBUG_TAG,
                    "setInvisible nodeId=" + nodeId + " is not visible");
            return;
        }
        boolean isClickable = node.isClickable();
        if (!isClickable) {
            ResponseLogOutlines.logErrorOfTwoValues(nodeId, " is not clickable", RedPointManager.DEBUG_TAG);
            return;
        }
        long clickTs = System.currentTimeMillis();
        boolean needUpdateClickTs = false;
        boolean isNodeExit = TextUtils.isEmpty(node.parentNodeId);
        if (isNodeExit) {
            AcRedPointResponse.RedPointNode parentNode = self.getRootVisibleNode(node);
            if (parentNode == null || parentNode.clearImmediately == 1) {
                self.updateSettingClickTime(clickTs);
                return;
            }
        } else {
            needUpdateClickTs = !AccountUtils.isListEmpty(node.childrenList)
                    || self.findVisibleChild(node) == null;
        }

        LogUtil2.logInfoTagged(RedPointManager.DEBUG_TAG,
                "setInvisible nodeId=" + nodeId +
                        ",isNeedUpdateClickTs=" + needUpdateClickTs);
        if (needUpdateClickTs) {
            // The settings time is stamped here only when this node is itself the root winner, is
            // not cleared immediately and does not disappear after completion.
            AcRedPointResponse.RedPointNode rootNode = self.getRootVisibleNode(node);
            if (rootNode != null && nodeId.equals(rootNode.nodeId) &&
                    rootNode.clearImmediately != 1 && !"AFTER_COMPLETION".equals(rootNode.itemDisappearType)) {
                self.updateSettingClickTime(clickTs);
            }
            node.lastClickTs = clickTs;
            SharedPrefsHelper.put(ProviderRouter.InstanceHolder.instance.appContext,
                    self.currentUserId + nodeId, clickTs);
        }
    }
}
