package com.heytap.nearx.cloudconfig;

/** The hosts of one area in the cloud config. */
public class AreaHostEntity {
}
