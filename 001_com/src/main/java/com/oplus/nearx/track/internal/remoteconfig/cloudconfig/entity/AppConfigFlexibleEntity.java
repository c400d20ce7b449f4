package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity;

/** The track SDK's flexible app settings from the cloud config. */
public class AppConfigFlexibleEntity {
}
