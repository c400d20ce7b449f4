package com.platform.account.zxing.camera;

/**
 * Whether the camera's torch is used while scanning.
 */
public enum FrontLightMode {
    OFF
}
