/*
 * Empty subclass of the AndroidX FileProvider that adds no behavior of its own.
 */
package com.platform.usercenter.account.upgrade;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {


}
