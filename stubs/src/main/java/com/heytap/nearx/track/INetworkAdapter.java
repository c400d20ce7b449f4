// Stand-in for the vendor tracking SDK's network adapter (library not served): the hook through which the SDK would send its uploads; nothing is uploaded here.
package com.heytap.nearx.track;

public interface INetworkAdapter {
    TrackResponse sendRequest(TrackRequest request);
}
