package com.ixlalor.account.data.entity;

/**
 * One row of the OneStory figures: what it counts and the value as shown.
 */
public class OneStoryEntity {
    private final int titleId;
    private final String value;

    public OneStoryEntity(int titleId, String value) {
        this.titleId = titleId;
        this.value = value;
    }

    public int getTitleId() {
        return titleId;
    }

    public String getValue() {
        return value;
    }
}
