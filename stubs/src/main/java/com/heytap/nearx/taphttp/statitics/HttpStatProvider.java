// Stand-in for the vendor HTTP library's statistics provider component (library not served).
package com.heytap.nearx.taphttp.statitics;

public interface HttpStatProvider {
}
