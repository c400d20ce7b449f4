// Stand-in for the vendor cloud-config SDK's per-parameter handler type (SDK not served): the app's CallAdapterFactory only names it as what it builds.
package com.heytap.nearx.cloudconfig.proxy;

public abstract class ParameterHandler<T> {
}
