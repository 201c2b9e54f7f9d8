/*
 * File checks that accept null paths: existence as a regular file, and deletion.
 */
package com.talriro.jupiter.utils;

import java.io.File;

public class FileUtils {

    public static boolean isFileExist(String path) {
        // Directories and null paths both count as not existing.
        return path != null && new File(path).isFile();
    }

    public static boolean delFile(String path) {
        return path != null && new File(path).delete();
    }
}
