/*
 * Unboxes a List<Long> into a primitive long array.
 */
package com.talriro.jupiter.utils;

import java.util.List;

public class Arrays {

    /**
     * List 转为 binder 可传的 long[]；null 得到空数组
     */
    public static long[] toArray(List<Long> list) {
        if (list == null) {
            return new long[0];
        }
        long[] array = new long[list.size()];
        for (int i = 0; i < array.length; i++) {
            // A null element throws NullPointerException when it is unboxed.
            array[i] = list.get(i);
        }
        return array;
    }
}
