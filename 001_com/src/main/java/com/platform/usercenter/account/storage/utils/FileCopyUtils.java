/*
 * Recursively copies a directory tree, creating each target directory before walking the entries
 * from listFiles and streaming each file through a buffer. Every failure surfaces as an
 * IOException, and files copied before the failure stay where they are.
 */
package com.platform.usercenter.account.storage.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies a directory, with everything in it, into another directory. */
public final class FileCopyUtils {

    private FileCopyUtils() {
    }

    /** srcDir ends up as destDir/srcDir's name; destDir is made when missing. */
    public static void copyDirectoryToDirectory(File srcDir, File destDir) throws IOException {
        // This check runs first, so a plain file or a missing path fails before anything is
        // created under destDir.
        if (!srcDir.isDirectory()) {
            throw new IOException("source is not a directory: " + srcDir);
        }
        copyDirectory(srcDir, new File(destDir, srcDir.getName()));
    }

    private static void copyDirectory(File src, File dest) throws IOException {
        // An existing directory is reused. mkdirs also creates any missing parents.
        if (!dest.isDirectory() && !dest.mkdirs()) {
            throw new IOException("cannot make directory: " + dest);
        }
        File[] children = src.listFiles();
        // listFiles returns null on an I/O error, and this turns that null into an exception.
        if (children == null) {
            throw new IOException("cannot list directory: " + src);
        }
        for (File child : children) {
            File target = new File(dest, child.getName());
            if (child.isDirectory()) {
                copyDirectory(child, target);
            } else {
                copyFile(child, target);
            }
        }
    }

    private static void copyFile(File src, File dest) throws IOException {
        // An existing target file is overwritten. Both streams close even when a read or a write
        // throws.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the file, and only the bytes read are written. For
            // example, a 20000-byte file is written as 8192, 8192 and then 3616 bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
