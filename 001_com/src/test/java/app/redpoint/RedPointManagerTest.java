/*
 * Builds a one-level tree: a root with two leaf children under it, where one child has
 * enableStatus 1 and the other 0. The test checks that collectNodes returns the root and the
 * enabled child in that order. It also checks that the root's childrenList is left unchanged, with
 * the disabled child still in it.
 */
package app.redpoint;

import static org.junit.Assert.assertEquals;

import com.platform.account.userinfo.operate.api.bean.AcRedPointResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RedPointManagerTest {

    private static AcRedPointResponse.RedPointNode node(String nodeId, String parentNodeId, int leaf, int enableStatus) {
        AcRedPointResponse.RedPointNode node = new AcRedPointResponse.RedPointNode();
        node.nodeId = nodeId;
        node.parentNodeId = parentNodeId;
        node.leaf = leaf;
        node.enableStatus = enableStatus;
        // The end of the effect time is set to the largest long, so no node's effect window ends
        // during the test.
        node.endEffectTime = Long.MAX_VALUE;
        return node;
    }

    @Test
    public void aParentKeepsAllItsChildrenWhenItsLastChildIsHidden() {
        AcRedPointResponse.RedPointNode shown = node("id_child_shown", "id_reddot_setting", 1, 1);
        AcRedPointResponse.RedPointNode hidden = node("id_child_hidden", "id_reddot_setting", 1, 0);
        AcRedPointResponse.RedPointNode root = node("id_reddot_setting", "", 0, 1);
        root.childrenList = Arrays.asList(shown, hidden);

        // An empty map is passed as the second argument.
        List<AcRedPointResponse.RedPointNode> nodes =
                RedPointManager.InstanceHolder.INSTANCE.collectNodes(root, new HashMap<>());

        assertEquals(Arrays.asList(root, shown), nodes);
        // Collecting filters only the returned list; the root still holds both children as given.
        assertEquals(Arrays.asList(shown, hidden), root.childrenList);
    }
}
