/*
 * FileProvider subclass with no code of its own, excluded from tracing by annotation.
 */
package com.platform.usercenter;

import androidx.core.content.FileProvider;

import com.platform.usercenter.tracker.annotation.IgnoreTrace;

@IgnoreTrace
public class UserInfoFileProvider extends FileProvider {
}
