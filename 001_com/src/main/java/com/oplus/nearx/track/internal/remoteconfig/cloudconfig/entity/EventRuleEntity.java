package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity;

/** One event rule of the track SDK's cloud config. */
public class EventRuleEntity {
}
