/*
 * A ThreadPoolExecutor subclass whose only constructor is protected, so only subclasses or this
 * package can use it.
 */
package com.jalrovik.nfc.rmcard.utils;

import java.util.concurrent.ThreadPoolExecutor;

public class BackgroundThreadPool extends ThreadPoolExecutor {
    protected BackgroundThreadPool() {
        super(0, 0, 0, null, null);
    }
}
