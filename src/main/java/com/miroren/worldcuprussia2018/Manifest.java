/*
 * Defines the package's C2D_MESSAGE permission name as a constant in a nested permission class.
 */
package com.miroren.worldcuprussia2018;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.miroren.worldcuprussia2018.permission.C2D_MESSAGE";
    }
}
