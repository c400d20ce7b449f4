// Stand-in for the vendor tracking SDK's event interface (library not served): an event that collects properties and is committed to a track context.
package com.heytap.nearx.track.event.dao;

import com.heytap.nearx.track.TrackContext;
import com.heytap.nearx.visulization_assist.TrackSerializable;

public interface ITrack {
    ITrack add(String key, Object value);

    ITrack add(TrackSerializable serializable);

    void commit(TrackContext context);
}
