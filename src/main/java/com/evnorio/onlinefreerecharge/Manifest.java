/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.evnorio.onlinefreerecharge;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE =
                "com.evnorio.onlinefreerecharge.permission.C2D_MESSAGE";
    }
}
