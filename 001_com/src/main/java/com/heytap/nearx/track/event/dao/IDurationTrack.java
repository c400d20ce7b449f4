package com.heytap.nearx.track.event.dao;

import com.heytap.nearx.track.TrackContext;
import com.heytap.nearx.visulization_assist.TrackSerializable;

/**
 * A track event that measures a duration: started when stored, its properties added one by one,
 * each call returning the track for chaining.
 */
public interface IDurationTrack {
    IDurationTrack add(String key, Object value);

    IDurationTrack add(TrackSerializable serializable);

    IDurationTrack start();

    /** Ends the measured duration and sends the event under the given track context. */
    void endCommit(TrackContext context);
}
