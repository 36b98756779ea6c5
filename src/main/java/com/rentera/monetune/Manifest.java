/*
 * Holds one custom permission name as a string constant.
 */
package com.rentera.monetune;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.rentera.montune.permission.C2D_MESSAGE";
    }
}
