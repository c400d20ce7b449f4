/*
 * Declares a factory that turns a CallParams into a CommonUtils instance.
 */
package app.bridge;

import app.util.CommonUtils;

public interface CallFactory {
    CommonUtils create(CallParams params);
}
