/*
 * Declares an empty public class with no members or behavior.
 */
package com.velnorio.photoplayer;

public class DataBindingInfo {
}
