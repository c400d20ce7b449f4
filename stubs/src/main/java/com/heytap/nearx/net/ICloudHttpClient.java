// Stand-in for the vendor cloud-config SDK's HTTP client interface (SDK not served).
package com.heytap.nearx.net;

public interface ICloudHttpClient {
    IResponse sendRequest(IRequest request);
}
