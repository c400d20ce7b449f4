// Stand-in for the LINE sign-in SDK's access token store (SDK not served): holds no token.
package com.linecorp.linesdk.internal;

public class AccessTokenCache {
    public void clear() {
    }
}
