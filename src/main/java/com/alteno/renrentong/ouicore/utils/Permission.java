/*
 * Holds permission name arrays for runtime requests. STORAGE lists read and write external storage
 * in a form that Common.permission accepts as varargs.
 */
package com.alteno.renrentong.ouicore.utils;

/**
 * 运行时权限分组
 */
public class Permission {

    public static class Group {
        /**
         * 读写存储
         */
        public static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
    }
}
