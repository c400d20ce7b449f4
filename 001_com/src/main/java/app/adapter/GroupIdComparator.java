/*
 * Orders list items by ascending group id so that items sharing a group end up adjacent;
 * GroupedAdapter sorts with it before marking group heads and tails.
 */
package app.adapter;

import com.platform.account.base.bean.AcRecyclerViewItemBaseBean;

import java.util.Comparator;

public class GroupIdComparator implements Comparator {

    public GroupIdComparator(GroupedAdapter adapter) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        AcRecyclerViewItemBaseBean bean1 = (AcRecyclerViewItemBaseBean) o1;
        AcRecyclerViewItemBaseBean bean2 = (AcRecyclerViewItemBaseBean) o2;
        return Integer.compare(bean1.getGroupId(), bean2.getGroupId());
    }
}
