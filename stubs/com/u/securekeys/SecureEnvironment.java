/*
 * Stand-in for the secure key store, which hides the app's own strings (its ad unit ids). It holds
 * none here and answers "" for every key.
 */
package com.u.securekeys;

public final class SecureEnvironment {

    private SecureEnvironment() {
    }

    public static String getString(String key) {
        return "";
    }
}
