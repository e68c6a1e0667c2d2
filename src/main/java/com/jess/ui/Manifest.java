/*
 * Holds two permission-name string constants in a nested permission class, with no behavior or
 * state.
 */
package com.jess.ui;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.talmelio.mobile.gameofthronesascent.google.permission.C2D_MESSAGE";
        public static final String RECEIVE_ADM_MESSAGE = "com.talmelio.mobile.gameofthronesascent.amazon.permission.RECEIVE_ADM_MESSAGE";
    }
}
