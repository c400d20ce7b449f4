/*
 * Declares a factory that builds a CommonUtils from a CallExtras object.
 */
package app.bridge;

import app.util.CommonUtils;

public interface ExtraCallFactory {
    CommonUtils create(CallExtras callExtras);
}
