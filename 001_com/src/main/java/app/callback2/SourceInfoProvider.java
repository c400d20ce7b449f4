/*
 * Declares a single method that supplies an AcSourceInfo to callers.
 */
package app.callback2;

import com.platform.account.base.data.AcSourceInfo;

/** 提供 AcSourceInfo 的简单接口 */
public interface SourceInfoProvider {
    AcSourceInfo getSourceInfo();
}
