/*
 * Holds an empty nested permission class with no members.
 */
package com.velnorio.photoplayer;

public final class Manifest {
    public static final class permission {
    }
}
