/*
 * Base event holding the hash of the single subscriber it targets.
 */
package com.platform.account.support.eventbus;

import androidx.annotation.Keep;

@Keep
public class SingleSubscribeEvent {

    public int subscribeHash;
}
