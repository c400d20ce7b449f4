package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity;

/** One blacklisted event of the track SDK's cloud config. */
public class EventBlackEntity {
}
