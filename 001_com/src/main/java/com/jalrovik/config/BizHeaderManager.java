package com.jalrovik.config;

/**
 * Makes the business headers of the network kit's requests; AppConfig only carries it.
 */
public interface BizHeaderManager {
}
