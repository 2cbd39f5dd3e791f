/*
 * Exposes one permission name as a string constant, nested under a class named permission.
 */
package com.milevio.zalrotia;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.milevio.zalrotia.permission.C2D_MESSAGE";
    }
}
