/*
 * Holds ordered lists of names per group in a TreeMap keyed by group index. It answers, for a
 * name, whether it is alone, first, in the middle or last in its group. Each query walks the
 * groups in ascending key order and judges only the first group that contains the name. Groups are
 * created on demand by add and remove.
 */
package com.platform.usercenter.utils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

// group index as key -> ordered item names in that group
public class UserSettingAdapterHelper {

    public static final int GROUP_1 = 0;
    public static final int GROUP_2 = 1;
    public static final int GROUP_3 = 2;

    TreeMap<Integer, ArrayList<String>> value = new TreeMap<>();

    /**
     * Acts as a move: any existing copy in the group is removed first, so the name appears at most
     * once there. Then the name is inserted at position, or appended when position is at least the
     * size. For example, with [a,b], adding "a" at 1 first leaves [b]; 1 is not below the size 1,
     * so the result is [b,a]. A negative position makes add throw.
     */
    public void addItemByGroup(String name, int position, int group) {
        ensureExplicitGroup(group);
        value.get(group).remove(name);

        if (position < value.get(group).size()) {
            value.get(group).add(position, name);
        } else {
            value.get(group).add(name);
        }
    }

    public boolean isFull(String name) {
        for (Map.Entry<Integer, ArrayList<String>> it : this.value.entrySet()) {
            int index = it.getValue().indexOf(name);
            if (index > -1) {
                return it.getValue().size() == 1;
            }
        }
        return false;
    }

    public boolean isHead(String name) {
        for (Map.Entry<Integer, ArrayList<String>> it : this.value.entrySet()) {
            int index = it.getValue().indexOf(name);
            if (index > -1) {
                // With [a,b,c], a is the head, b is the middle and c is the tail. With [a] alone,
                // only isFull is true. A name found in no group gives false from all four queries.
                return it.getValue().size() > 1 && index == 0;
            }
        }
        return false;
    }

    public boolean isMiddle(String name) {
        for (Map.Entry<Integer, ArrayList<String>> it : this.value.entrySet()) {
            int index = it.getValue().indexOf(name);
            if (index > -1) {
                return it.getValue().size() > 2 && index > 0 && index < it.getValue().size() - 1;
            }
        }
        return false;
    }

    public boolean isTail(String name) {
        for (Map.Entry<Integer, ArrayList<String>> it : this.value.entrySet()) {
            int index = it.getValue().indexOf(name);
            if (index > -1) {
                return it.getValue().size() > 1 && index == it.getValue().size() - 1;
            }
        }
        return false;
    }

    public void removeItemByGroup(String name, int group) {
        ensureExplicitGroup(group);
        value.get(group).remove(name);

    }

    private void ensureExplicitGroup(int group) {
        if (!value.containsKey(group)) {
            value.put(group, new ArrayList<String>());
        }
    }
}
