/*
 * Wraps a list of ActionInfoResult entries under data; the getter returns the stored list itself,
 * which is null until set.
 */
package com.ixlalor.account.data.entity;

import java.util.List;

public class ExtraDTO {

    private List<ActionInfoResult> data;

    public List<ActionInfoResult> getData() {
        return data;
    }

    public void setData(List<ActionInfoResult> data) {
        this.data = data;
    }
}
