package com.platform.usercenter.support.frame;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The placeholder frames (skeleton screens) that pages show while their data loads, by page key.
 * A page whose key has no frame registered gets null and shows the default loading view.
 */
public final class McFrameManager {

    /** Makes a new frame fragment each time one is asked for; a fragment can be shown only once. */
    public interface FrameFactory {
        Fragment create();
    }

    private static final Map<String, FrameFactory> FRAMES = new ConcurrentHashMap<>();

    private McFrameManager() {
    }

    public static void register(String pageKey, FrameFactory factory) {
        FRAMES.put(pageKey, factory);
    }

    public static Fragment getFragment(String pageKey) {
        FrameFactory factory = pageKey == null ? null : FRAMES.get(pageKey);
        return factory == null ? null : factory.create();
    }
}
