// Stand-in for the vendor's TLS library (a conscrypt fork, outside code): the session-cache strategies it offers.
package com.heytap.conscrypt;

public enum Strategy {
    OPEN,
    GOOGLE_RECOMMEND
}
