package com.velnorio.photoplayer;

/**
 * The launcher: the springboard's start.
 */
public class Activity_Launcher extends Activity_Springboard
{
}
