/*
 * Stand-in for the native helper of the maker's library that decrypts values written in the code.
 * It decodes nothing: decrypt returns its argument unchanged.
 */
package com.mingle.ndk;

public final class NativeCryptHelper {

    public static String decrypt(String value) {
        return value;
    }
}
