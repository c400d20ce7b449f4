package com.heytap.nearx.track.event.dao;

import com.heytap.nearx.track.TrackContext;
import com.heytap.nearx.visulization_assist.TrackSerializable;

/**
 * A track event being built: properties are added one by one, each call returning the track for
 * chaining.
 */
public interface ITrack {
    ITrack add(String key, Object value);

    ITrack add(TrackSerializable serializable);

    /** Sends the event under the given track context. */
    void commit(TrackContext context);
}
