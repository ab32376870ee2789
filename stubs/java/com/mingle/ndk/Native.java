/*
 * Stand-in for the maker's native library that hides the app's keys (salts, tokens). It decodes
 * nothing: getString(name) gives the value of the Java system property "twine.key.<name>" ("" when
 * unset). The server replacement (stubs/server) reads the same properties, so both agree on them.
 */
package com.mingle.ndk;

import android.content.Context;

public final class Native {

    private static final Native INSTANCE = new Native();

    public static Native getInstance() {
        return INSTANCE;
    }

    /** The stand-in has no library to load. */
    public static void init(Context context) {
    }

    public String getString(String name) {
        return System.getProperty("twine.key." + name, "");
    }
}
