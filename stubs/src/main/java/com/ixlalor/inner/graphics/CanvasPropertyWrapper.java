// Stand-in for the vendor's framework wrapper library (not served): holds a hidden android.graphics.CanvasProperty.
package com.ixlalor.inner.graphics;

public class CanvasPropertyWrapper {
    private final Object mProperty;

    public CanvasPropertyWrapper(Object property) {
        mProperty = property;
    }

    public Object getProperty() {
        return mProperty;
    }
}
