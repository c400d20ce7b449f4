package com.heytap.nearx.visulization_assist;

import java.io.Serializable;

/**
 * Properties of a tracked screen.
 */
public interface TrackSerializable extends Serializable {
}
