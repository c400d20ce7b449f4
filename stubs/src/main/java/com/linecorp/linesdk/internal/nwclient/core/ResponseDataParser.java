// Stand-in for the LINE sign-in SDK's response parser (SDK not served).
package com.linecorp.linesdk.internal.nwclient.core;

public interface ResponseDataParser<T> {
}
