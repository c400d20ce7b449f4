// Stand-in for the vendor's native patch library (a JNI library that no registry serves): there is no native patcher here, so every patch fails with -1 and no file is written.
package com.nearme.patchtool;

public class PatchTool {

    /** Builds newFile from oldFile and patchFile; 0 on success, else an error code. */
    public static int patch(String oldFile, String newFile, String patchFile, String extra, long limit) {
        return -1;
    }
}
