package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity;

/** The track SDK's app-wide settings from the cloud config. */
public class AppConfigEntity {
}
