package com.normelia.fido2sdk.osec.communication;

/**
 * Kind of request sent to the authenticator service; its name travels in the "operation" extra.
 */
public enum Operation {
    REG,
    SIGN,
    DELETE,
    QUERY
}
