// Stand-in for the vendor tracking SDK's duration event interface (library not served): an event that is started, collects properties and is committed when it ends.
package com.heytap.nearx.track.event.dao;

import com.heytap.nearx.track.TrackContext;
import com.heytap.nearx.visulization_assist.TrackSerializable;

public interface IDurationTrack {
    IDurationTrack add(String key, Object value);

    IDurationTrack add(TrackSerializable serializable);

    IDurationTrack start();

    void endCommit(TrackContext context);
}
