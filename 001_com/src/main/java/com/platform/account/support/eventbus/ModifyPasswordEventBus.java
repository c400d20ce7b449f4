/*
 * Carries no data; posting an instance signals by its type alone.
 */
package com.platform.account.support.eventbus;

import androidx.annotation.Keep;

@Keep
public class ModifyPasswordEventBus {
}
