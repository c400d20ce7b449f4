/*
 * File overloads that pass the absolute path to the parent's methods; a null file returns false
 * without calling them.
 */
package com.platform.usercenter.common.util;

import java.io.File;

public class FileUtils extends com.platform.usercenter.tools.io.FileUtils {

    public static boolean makeSureFileExist(File file) {
        return file != null && makeSureFileExist(file.getAbsolutePath());
    }

    public static boolean makeSureFileDelete(File file) {
        return file != null && makeSureFileDelete(file.getAbsolutePath());
    }
}
