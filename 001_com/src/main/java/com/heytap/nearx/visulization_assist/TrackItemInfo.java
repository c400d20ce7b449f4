package com.heytap.nearx.visulization_assist;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a list radar found about a clicked list item: position keys (extension data) and the item's own data.
 */
public final class TrackItemInfo {

    private final Map<String, Object> extData = new LinkedHashMap<>();

    private TrackSerializable itemData;

    public TrackItemInfo add(String key, Object value) {
        extData.put(key, value);
        return this;
    }

    public Map<String, Object> getExtData() {
        return extData;
    }

    public TrackSerializable getItemData() {
        return itemData;
    }

    public void setItemData(TrackSerializable itemData) {
        this.itemData = itemData;
    }
}
