/*
 * Holds the package-scoped C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.belrorix.status;

public final class Manifest {
    public final static class permission {
        public static final String C2D_MESSAGE = "com.belrorix.status.permission.C2D_MESSAGE";
    }
}
