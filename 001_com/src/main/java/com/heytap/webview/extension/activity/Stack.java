/*
 * Keeps a last-in, first-out stack of string tags in an ArrayList whose end is the top. push
 * appends, top reads the last element and pop removes it. When the list is empty, top returns null
 * and pop does nothing.
 */
package com.heytap.webview.extension.activity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class Stack {
    private final ArrayList<String> list;

    public Stack() {
        this(null, 1, null);
    }

    /**
     * Bit 1 of i selects a fresh empty ArrayList in place of the argument; the no-argument
     * constructor passes 1, so it always starts empty.
     */
    public Stack(ArrayList arrayList, int i, DefaultConstructorMarker marker) {
        this((i & 1) != 0 ? new ArrayList() : arrayList);
    }

    /**
     * Returns the backing list itself, so changes made through it change the stack.
     */
    public final ArrayList<String> getList() {
        return this.list;
    }

    public Stack(ArrayList<String> arrayList) {
        Intrinsics.checkParameterIsNotNull(arrayList, "list");
        this.list = arrayList;
    }

    public final String top() {
        if (!this.list.isEmpty()) {
            return this.list.get(this.list.size() - 1);
        }
        return null;
    }

    public final void pop() {
        if (!this.list.isEmpty()) {
            ArrayList<String> arrayList = this.list;
            arrayList.remove(arrayList.size() - 1);
        }
    }

    public final void clear() {
        this.list.clear();
    }

    public final boolean empty() {
        return this.list.isEmpty();
    }

    public final boolean push(String tag) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        return this.list.add(tag);
    }
}
