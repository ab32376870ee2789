package com.mingle.global.utils;

import java.util.Arrays;

/**
 * Id lists kept as int arrays, such as a user's blocked and reminded user ids.
 */
public final class ArrayUtil {

    private ArrayUtil() {
    }

    /** False for a null array. */
    public static boolean contains(int[] array, int value) {
        if (array != null) {
            for (int item : array) {
                if (item == value) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A new array with value added at the end; a null array counts as empty. */
    public static int[] append(int[] array, int value) {
        int[] result = array == null ? new int[1] : Arrays.copyOf(array, array.length + 1);
        result[result.length - 1] = value;
        return result;
    }

    /** A new array without any occurrence of value; null stays null. */
    public static int[] remove(int[] array, int value) {
        if (array == null) {
            return null;
        }
        int[] result = new int[array.length];
        int size = 0;
        for (int item : array) {
            if (item != value) {
                result[size++] = item;
            }
        }
        return Arrays.copyOf(result, size);
    }
}
