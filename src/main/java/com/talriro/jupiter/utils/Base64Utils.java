/*
 * Reads a whole file into memory and returns it as Base64 text.
 */
package com.talriro.jupiter.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

public class Base64Utils {

    /**
     * 文件内容的 Base64 编码；读取失败返回空串
     */
    public static String encodeBase64File(String path) {
        try {
            // Standard alphabet with padding and no line breaks; for example, the bytes "abc"
            // encode to YWJj.
            return Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(path)));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
