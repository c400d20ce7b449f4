package com.ixlalor.compat.graphics;

/**
 * Holds a platform CanvasProperty (or its wrapper) for the view compat classes.
 */
public class CanvasPropertyNative {
    private final Object mProperty;

    public CanvasPropertyNative(Object property) {
        mProperty = property;
    }

    public Object getProperty() {
        return mProperty;
    }
}
