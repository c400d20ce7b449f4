// Stand-in for the vendor tracking SDK's (library not served) app configuration: the SDK's settings of the app set up with it.
package com.oplus.nearx.track;

public class TrackConfig {
}
