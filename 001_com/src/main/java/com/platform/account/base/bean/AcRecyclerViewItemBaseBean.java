package com.platform.account.base.bean;

import java.util.Objects;

/**
 * An item of a grouped list: its id, its group, and whether it is the first (head) or the last
 * (tail) item of its group.
 */
public class AcRecyclerViewItemBaseBean {

    public int itemId;

    public int groupId;

    public boolean head;

    public boolean tail;

    public int getGroupId() {
        return groupId;
    }

    public void setHead(boolean head) {
        this.head = head;
    }

    public void setTail(boolean tail) {
        this.tail = tail;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AcRecyclerViewItemBaseBean that = (AcRecyclerViewItemBaseBean) o;
        return itemId == that.itemId && groupId == that.groupId && head == that.head && tail == that.tail;
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemId, groupId, head, tail);
    }
}
