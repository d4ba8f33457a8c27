package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Stands in for the device's EGL context, whose framework class opens the native GL driver: the
 * host has no context, so there is no GL.
 */
public class EGLContextImpl extends EGLContext {
    /**
     * The native handle is ignored and no state is kept, so every instance behaves the same.
     */
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
