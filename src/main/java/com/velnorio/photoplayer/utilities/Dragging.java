/*
 * Declares an empty class with no members or behavior.
 */
package com.velnorio.photoplayer.utilities;

public class Dragging {}
