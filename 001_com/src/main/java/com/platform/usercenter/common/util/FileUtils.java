package com.platform.usercenter.common.util;

public class FileUtils extends com.platform.usercenter.tools.io.FileUtils {
}
