package com.velnorio.photoplayer;

public final class BuildConfig {
}
