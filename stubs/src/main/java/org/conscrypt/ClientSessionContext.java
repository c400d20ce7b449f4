// Stand-in for the vendor's conscrypt fork (outside code): the client session context with its cache settings.
package org.conscrypt;

import com.heytap.conscrypt.Strategy;

import javax.net.ssl.SSLSessionContext;

public abstract class ClientSessionContext implements SSLSessionContext {
    public abstract void setStrategy(Strategy strategy);

    public abstract void setPersistentCache(SSLClientSessionCache cache);
}
