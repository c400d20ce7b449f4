// Stand-in for the oplus cloud-config SDK's API of a controller (SDK not served): the stand-in declares no operations.
package com.oplus.nearx.cloudconfig.api;

public interface CloudConfigApi {
}
