/*
 * Keeps a doubly linked chain of TargetNode objects, each joining two Animation objects through a
 * Link held in each animation's own link list. Removing a node updates the chain neighbours, the
 * cursor and both link lists, so none of them still reaches the node.
 */
package app.nodes;

import links.Link;
import links.TargetNode;

import math.Vector2;

public class NodeChain {
    public final Vector2 origin = new Vector2(0.0F, 0.0F);
    public Animation sentinel = null;
    public TargetNode cursor = null;
    public int capacity = 0;
    public int length = 0;

    // Detaches the node from this chain and its two links from their owners' link lists.
    public void unlink(TargetNode node) {
        // An empty chain is left unchanged, which also keeps length from going negative.
        if (length <= 0) {
            return;
        }
        TargetNode left = node.previous;
        // For a chain A<->B<->C, removing B sets A.next to C and C.previous to A.
        if (left != null) {
            left.next = node.next;
        }
        TargetNode right = node.next;
        if (right != null) {
            right.previous = node.previous;
        }
        // Moving the cursor to the next node keeps it off the removed node, or sets it to null
        // when that node was last.
        if (node == cursor) {
            cursor = node.next;
        }
        Animation animation = node.from;
        Animation animation2 = node.to;
        Link link = node.fromLink;
        Link link2 = link.prev;
        if (link2 != null) {
            link2.next = link.next;
        }
        Link link3 = link.next;
        if (link3 != null) {
            link3.prev = link.prev;
        }
        // When the link heads the animation's list, the head moves on, so L1->L2 becomes L2 after
        // removing L1.
        if (link == animation.links) {
            animation.links = link.next;
        }
        link.prev = null;
        link.next = null;
        Link link4 = node.toLink;
        Link link5 = link4.prev;
        if (link5 != null) {
            link5.next = link4.next;
        }
        Link link6 = link4.next;
        if (link6 != null) {
            link6.prev = link4.prev;
        }
        if (link4 == animation2.links) {
            animation2.links = link4.next;
        }
        link4.prev = null;
        link4.next = null;
        length--;
    }
}
