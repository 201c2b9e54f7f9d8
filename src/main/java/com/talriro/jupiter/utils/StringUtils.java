/*
 * Null-safe check that a string holds real text.
 */
package com.talriro.jupiter.utils;

public class StringUtils {

    /**
     * 非 null、非空白且不是字符串 "null"
     */
    public static boolean isNotNull(String str) {
        // " NULL " returns false, because the comparison uses the trimmed text and ignores case.
        return str != null && str.trim().length() > 0 && !"null".equalsIgnoreCase(str.trim());
    }
}
