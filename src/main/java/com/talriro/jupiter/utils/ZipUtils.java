/*
 * Writes zip archives to a caller's stream, from a flat file list or from a file or directory
 * tree, and collects files whose names match. Both toZip methods close the given stream and return
 * false on IO failure. Every file is copied by addFile, which streams it in 8 KB chunks into its
 * own entry.
 */
package com.talriro.jupiter.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * 把多个文件平铺压缩到 out，完成后关闭 out；同名文件的条目名加序号前缀。失败时返回 false
     */
    public static boolean toZip(List<File> files, OutputStream out) {
        // Entry names used so far; entry names must be unique within the archive, so duplicates
        // get a numeric prefix.
        Set<String> names = new HashSet<>();
        try (ZipOutputStream zos = new ZipOutputStream(out)) {
            for (File file : files) {
                String name = file.getName();
                // Example: three files named a.log become a.log, 1_a.log and 2_a.log; if a listed
                // file is itself named 1_a.log, probing moves on to the next number.
                for (int i = 1; !names.add(name); i++) {
                    name = i + "_" + file.getName();
                }
                addFile(zos, file, name);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 压缩一个文件或目录；keepDirStructure 为 false 时目录内文件平铺
     */
    public static boolean toZip(String srcPath, OutputStream out, boolean keepDirStructure) {
        try (ZipOutputStream zos = new ZipOutputStream(out)) {
            File src = new File(srcPath);
            // The top-level name is the source's own name, so a directory "logs" gives entries
            // under "logs/" when structure is kept.
            addTree(zos, src, src.getName(), keepDirStructure);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 在目录（含子目录）中收集文件名包含 date 的文件
     */
    public static void getFormatDateFile(File dir, String date, List<File> out) {
        // A missing, unreadable or non-directory path returns null and adds nothing.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                getFormatDateFile(child, date, out);
            } else if (child.getName().contains(date)) {
                out.add(child);
            }
        }
    }

    /**
     * Directories get no entries of their own, so empty directories do not appear in the archive.
     * Flattening can produce duplicate names, which ZipOutputStream rejects with an exception, and
     * toZip then returns false.
     */
    private static void addTree(ZipOutputStream zos, File file, String name, boolean keepDirStructure) throws IOException {
        if (file.isFile()) {
            addFile(zos, file, name);
            return;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            addTree(zos, child, keepDirStructure ? name + "/" + child.getName() : child.getName(), keepDirStructure);
        }
    }

    private static void addFile(ZipOutputStream zos, File file, String name) throws IOException {
        zos.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of file and never 0 for a non-empty buffer, so "> 0" ends the
            // loop.
            while ((n = in.read(buf)) > 0) {
                zos.write(buf, 0, n);
            }
        }
        zos.closeEntry();
    }
}
