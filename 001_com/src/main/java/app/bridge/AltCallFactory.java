/*
 * Declares a factory that builds a CommonUtils from a CallParams.
 */
package app.bridge;

import app.util.CommonUtils;

public interface AltCallFactory {
    CommonUtils create(CallParams params);
}
