/*
 * Build-time constants for the SDK library: debug off, package name, release build type and
 * version name.
 */
package com.priveren.keyrisdk;

public final class SdkConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.priveren.keyrisdk";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "4.1.1";
}
