/*
 * Builds the plain-HTTP gateway base URL for a host; the version-check endpoint is computed once,
 * when the class initializes.
 */
package com.welsatix.constdata;

public class U {

    public static String getSERVER_URL(String DIMAIN) {
        L.e(U.class, "http://" + DIMAIN + "/gateway");
        return "http://" + DIMAIN + "/gateway";

    }

    // 检查最新版本
    public static final String CHECK_VERSION = getSERVER_URL(C.DIMAIN) + "/app/latest_version";

}
