// Stand-in for the vendor's conscrypt fork (outside code): a persistent store of TLS client sessions.
package org.conscrypt;

public interface SSLClientSessionCache {
}
