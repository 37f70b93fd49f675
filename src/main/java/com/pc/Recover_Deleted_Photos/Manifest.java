/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.pc.Recover_Deleted_Photos;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.pc.Recover_Deleted_Photos.permission.C2D_MESSAGE";
    }
}
