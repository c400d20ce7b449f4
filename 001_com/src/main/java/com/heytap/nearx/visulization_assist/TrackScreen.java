package com.heytap.nearx.visulization_assist;

/**
 * An activity that names itself, and gives its own properties, for visual tracking.
 */
public interface TrackScreen {
    String getScreenName();

    TrackSerializable getScreenProperties();
}
