/*
 * Declares string-returning methods whose bodies live in a native library.
 */
package com.pelrorex.tv.utils;

public class NDKHelper {
    public native String d();
    public native String e();
    public native String f();

    static {
        // Class initialization loads the library before any native method can run.
        System.loadLibrary("native-lib");
    }
}
